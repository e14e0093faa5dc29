package vn.solvotia.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import vn.solvotia.fragment.FragmentListArtist;
import vn.solvotia.fragment.FragmentListAuthor;
import vn.solvotia.fragment.FragmentListCategory;
import vn.solvotia.fragment.FragmentListVol;

/**
 * The catalogue pages, in the order of tab_catalogue: authors, artists, volumes, categories.
 */
public class CatalogueTabAdapter extends FragmentPagerAdapter {
	private static final String TAG = "CatalogueTabAdapter";
	private String[] mTitles;

	public CatalogueTabAdapter(FragmentManager fm, String[] titles) {
		super(fm);
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FragmentListAuthor(0);
		case 1:
			return new FragmentListArtist(0);
		case 2:
			return new FragmentListVol();
		default:
			return new FragmentListCategory();
		}
	}

	@Override
	public int getCount() {
		return mTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}
}
