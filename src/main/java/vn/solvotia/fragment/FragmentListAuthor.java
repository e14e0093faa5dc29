/*
 * Author-list counterpart of the artist list. It uses the same full and lite types kept in the
 * arguments bundle, the same blocking fetch (through AuthorLoader, with the base's filter and
 * page) and the same adapter choice. Unlike the artist list, it creates no selection list and sets
 * no search hint.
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
import vn.solvotia.loader.AuthorLoader;
import vn.solvotia.model.Author;

public class FragmentListAuthor extends FragmentAuthorAtirtVolBaseList {
	private static final String TAG = "FragmentAuthor";
	private static final String ARG_TYPE = "type";
	/**
	 * This class's own copy of the type, set in the constructor and again in onCreate; the methods
	 * in this class read this field.
	 */
	private int mType = 0;

	/**
	 * For the instance the system makes again when it restores the activity; onCreate takes the
	 * type back from the arguments.
	 */
	public FragmentListAuthor() {
	}

	public FragmentListAuthor(int type) {
		mType = type;
		Bundle args = new Bundle();
		args.putInt(ARG_TYPE, type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the type when the system rebuilds the fragment through the no-argument
		// constructor.
		mType = getArguments().getInt(ARG_TYPE);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// The lite type is the selection mode, in which the side index is hidden.
		if (mType == TYPE_LITE) { // select
			view.findViewById(R.id.sideIndex).setVisibility(View.GONE);
		}
		return view;
	}

	@Override
	public AuthorAtirst getBaseFilter() {
		return new Author();
	}

	@Override
	public ArrayList<AuthorAtirst> getData() {
		try {
			// Blocks until the loader finishes; on interruption or failure the stack trace is
			// printed and null is returned.
			return (ArrayList) new AuthorLoader(getActivity(),
					mFilter, mPage, AuthorLoader.TASK_DISPLAY_ALL, false).execute().get().getList();
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (ExecutionException e) {
			e.printStackTrace();
		}

		return null;
	}

	@Override
	public AuthorAtirst getItem() {
		return new Author();
	}

	@Override
	public SimpleAdapter getAdapter() {
		// TYPE_FULL uses margin rows; every other type uses choosable rows.
		return mType == TYPE_FULL ? new SimpleAdapter(getActivity(), data,
				SimpleAdapter.ITEM_MARGIN) : new SimpleAdapter(
				getActivity(), data, SimpleAdapter.ITEM_CHOOSE);
	}

}
