/*
 * Supplies the catalogue pages to a pager. The page count and titles come from the titles array,
 * and any position from 3 upward gives the category list.
 */
package vn.solvotia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import vn.solvotia.fragment.FragmentAuthorAtirtVolBaseList;
import vn.solvotia.fragment.FragmentListArtist;
import vn.solvotia.fragment.FragmentListAuthor;
import vn.solvotia.fragment.FragmentListCategory;
import vn.solvotia.fragment.FragmentListVol;

/**
 * The catalogue pages, in the order of tab_catalogue: authors, artists, volumes, categories.
 */
public class CatalogueTabAdapter extends TabAdapter {
	private static final String TAG = "CatalogueTabAdapter";

	public CatalogueTabAdapter(FragmentManager fm, String[] titles) {
		// TabAdapter's constructor never reads its context, so null is stored nowhere.
		super(null, fm, titles);
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FragmentListAuthor(FragmentAuthorAtirtVolBaseList.TYPE_FULL);
		case 1:
			return new FragmentListArtist(FragmentAuthorAtirtVolBaseList.TYPE_FULL);
		case 2:
			return new FragmentListVol();
		default:
			return new FragmentListCategory();
		}
	}
}
