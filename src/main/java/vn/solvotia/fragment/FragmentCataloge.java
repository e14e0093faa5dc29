/*
 * Shows the catalogue as swipeable pages with a tab strip above them, one tab per title in a
 * string array resource. The titles go to CatalogueTabAdapter, which fills the ViewPager, and the
 * tab strip is bound to that pager.
 */
package vn.solvotia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.astuetz.PagerSlidingTabStrip;

import info.cyviria.mykaraoke.R;

import vn.solvotia.adapter.CatalogueTabAdapter;

public class FragmentCataloge extends Fragment {
	private static final String TAG = "FragmentPersonal";
	private View v;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		v = inflater.inflate(R.layout.fragment_catalog, null);
		String[] tabItemTitle = getResources().getStringArray(R.array.tab_catalogue);
		// Uses the child fragment manager because the pages are fragments held inside this
		// fragment.
		CatalogueTabAdapter tabAdapter = new CatalogueTabAdapter(getChildFragmentManager(),tabItemTitle );
		ViewPager mainPager = (ViewPager) v.findViewById(R.id.fc_vp_pager);
		mainPager.setAdapter(tabAdapter);
		// A limit equal to the tab count keeps every page once it is created, so switching tabs
		// does not rebuild it.
		mainPager.setOffscreenPageLimit(tabItemTitle.length);
		PagerSlidingTabStrip tab = (PagerSlidingTabStrip) v.findViewById(R.id.fc_actionbar_tabs);
		tab.setViewPager(mainPager);
		tab.setTextColorResource(R.color.color_tab_title);
		return v;
	}
}
