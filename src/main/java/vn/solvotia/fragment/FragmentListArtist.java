/*
 * Artist list built on the shared author/artist list base, in either a full mode or a lite
 * selection mode. The type is kept in the arguments bundle so that onCreate can restore it. Lite
 * mode gets a list for the selected entries, hides the side index and uses choosable rows. Data is
 * fetched page by page through ArtistLoader, using the base's filter and page.
 */
package vn.solvotia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import info.cyviria.mykaraoke.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import vn.solvotia.adapter.SimpleAdapter;
import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.loader.ArtistLoader;
import vn.solvotia.model.Artist;

public class FragmentListArtist extends FragmentAuthorAtirtVolBaseList {
	private static final String TAG = "FragmentArtist";
	/**
	 * Key under which the type is saved in the arguments bundle.
	 */
	private static final String ARG_TYPE = "type";

	/**
	 * For the instance the system makes again when it restores the activity; onCreate takes the
	 * type back from the arguments.
	 */
	public FragmentListArtist() {
	}

	public FragmentListArtist(int type) {
		mType = type;
		if (mType == TYPE_LITE) {
			// In lite mode the picked artists are collected in this list.
			selectedList = new ArrayList<AuthorAtirst>();
		}
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reads the type back so that an instance rebuilt through the no-argument constructor
		// behaves like the first one; the null check keeps any list the constructor already made.
		mType = getArguments().getInt(ARG_TYPE);
		if (mType == TYPE_LITE && selectedList == null) {
			selectedList = new ArrayList<AuthorAtirst>();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		if (mType == TYPE_LITE) { // select
			v.findViewById(R.id.sideIndex).setVisibility(View.GONE);
		}
		search.setHint(getString(R.string.text_hint_search_artist));
		return v;
	}

	@Override
	public AuthorAtirst getBaseFilter() {
		return new Artist();
	}

	@Override
	public ArrayList<AuthorAtirst> getData() {

		try {
			// Runs the loader and waits on get() for its result, returning its list cast to the
			// base's element type; an interruption or failure is printed and null is returned.
			return (ArrayList) new ArtistLoader(getActivity(),
					mFilter, mPage, ArtistLoader.TASK_DISPLAY_ALL, false).execute().get().getList();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public AuthorAtirst getItem() {
		return new Artist();
	}

	@Override
	public SimpleAdapter getAdapter() {
		// Full mode uses the margin row layout; any other type gets the choose layout.
		return mType == TYPE_FULL ? new SimpleAdapter(getActivity(), data,
				SimpleAdapter.ITEM_MARGIN) : new SimpleAdapter(
				getActivity(), data, SimpleAdapter.ITEM_CHOOSE);
	}

}
