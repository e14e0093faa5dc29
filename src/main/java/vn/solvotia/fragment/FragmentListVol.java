/*
 * Shows the volumes named in the vol array as a list, giving each one a min and max number range
 * chosen by matching its exact title.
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
import vn.solvotia.model.Vol;

public class FragmentListVol extends Fragment {
	private static final String TAG = "FragmentVol";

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
		ArrayList<AuthorAtirst> vols = new ArrayList<AuthorAtirst>();
		String[] vol = getActivity().getResources().getStringArray(R.array.vol);
		for (String string : vol) {
			Vol v = new Vol();
			v.setTitle(string);
			// Titles not matched below keep max 0 and min 60000, an inverted pair.
			int max = 0;
			int min = 60000;
			// Matching is exact and case-sensitive. Consecutive ranges adjoin: Vol 48 ends at
			// 57254 and Vol 49 starts at 57255, and each later volume starts one past the previous
			// max.
			if (string.equals("Vol 48")) {
				max = 57254;
				min = 56917;
			} else if (string.equals("Vol 49")) {
				max = 57437;
				min = 57255;
			} else if (string.equals("Vol 50")) {
				max = 57690;
				min = 57438;
			} else if (string.equals("Vol 51")) {
				max = 58044;
				min = 57691;
			} else if (string.equals("Vol 52")) {
				max = 58372;
				min = 58045;
			} else if (string.equals("Vol 53")) {
				max = 58739;
				min = 58373;
			} else if (string.equals("Vol 54")) {
				max = 59087;
				min = 58740;
			} else if (string.equals("Vol 55")) {
				max = 59379;
				min = 59088;
			}
			v.setMax(max);
			v.setMin(min);
			vols.add(v);
		}
		return vols;
	}

}
