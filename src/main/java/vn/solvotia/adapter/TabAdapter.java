/*
 * Supplies the main pages to a ViewPager: getItem creates a page only when the pager holds none
 * for that position, while getCount and getPageTitle read the titles array. getCurrentFragment
 * uses the same adapter to reach the page on show.
 */
package vn.solvotia.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import vn.solvotia.fragment.FragmentCataloge;
import vn.solvotia.fragment.FragmentConfig;
import vn.solvotia.fragment.FragmentHome;
import vn.solvotia.fragment.FragmentPersonal;

/**
 * The main pages, in the order of tab_main: Home, Personal, Catalogue, Settings.
 */
public class TabAdapter extends FragmentPagerAdapter {
	private static final String TAG = "TabAdapter";
	private String[] mTitles;

	public TabAdapter(Context context, FragmentManager fm, String[] titles) {
		super(fm);
		// The array's length is the page count, and positions past 3 all get a settings page, so
		// titles[i] must name the page getItem returns at i.
		mTitles = titles;
	}

	@Override
	public Fragment getItem(int position) {
		switch (position) {
		case 0:
			return new FragmentHome();
		case 1:
			return new FragmentPersonal();
		case 2:
			return new FragmentCataloge();
		default:
			return new FragmentConfig();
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

	/**
	 * The page on show; instantiateItem hands back the fragment the pager already holds.
	 */
	public static Fragment getCurrentFragment(ViewPager pager, TabAdapter adapter) {
		return (Fragment) adapter.instantiateItem(pager, pager.getCurrentItem());
	}
}
