/*
 * Shows a fixed list of categories in a list with no-margin rows: one entry for each string in the
 * category array, plus a Remix entry.
 */
package vn.solvotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import info.cyviria.mykaraoke.R;

import java.util.ArrayList;

import vn.solvotia.adapter.SimpleAdapter;
import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.model.Cate;

public class FragmentListCategory extends Fragment {
	private static final String TAG = "FragmentCategory";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_volcate_list, null);
		SimpleAdapter mAdapter = new SimpleAdapter(getActivity(), getData(),
				SimpleAdapter.ITEM_NOMAGIN);
		ListView mList = (ListView) v.findViewById(R.id.fv_list);
		mList.setAdapter(mAdapter);
		return v;
	}

	public ArrayList<AuthorAtirst> getData() {
		ArrayList<AuthorAtirst> cates = new ArrayList<AuthorAtirst>();
		String[] cate = getActivity().getResources().getStringArray(
				R.array.category);
		// Ids start at 1 and follow the array order; with five strings they run from 1 to 5.
		int id = 1;
		for (String string : cate) {
			Cate c = new Cate();
			c.setTitle(string);
			c.setId(id);
			cates.add(c);
			id++;
		}
		// Remix is added last with id 6 whatever the array length, and it is the only entry given
		// a search term.
		Cate c = new Cate();
		c.setId(6);
		c.setTitle("Remix");
		c.setSearch("remix");
		cates.add(c);
		return cates;
	}

}
