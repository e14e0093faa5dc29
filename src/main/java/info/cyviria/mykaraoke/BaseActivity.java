/*
 * Wraps each subclass's layout inside a shared frame that holds a custom action bar, a swipeable
 * tab pager and a banner ad. setContentView inflates the base layout, wires up the title and icon,
 * builds the tab pager, and only then inflates the subclass layout into the content frame, so
 * subclasses must call it before using any of these views. When a tab is selected, any pending
 * refresh timer is cancelled. If that tab's preference flag is 1, the home or personal fragment is
 * refreshed half a second later on the UI thread. Analytics tracking follows onStart and onStop.
 */
package info.cyviria.mykaraoke;

import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Timer;
import java.util.TimerTask;

import vn.solvotia.adapter.TabAdapter;
import vn.solvotia.fragment.FragmentHome;
import vn.solvotia.fragment.FragmentPersonal;
import vn.solvotia.util.Common;
import vn.solvotia.util.SharedPreferencesUtil;

public abstract class BaseActivity extends ActionBarActivity {

	private FrameLayout mFlContainer;
	private LinearLayout mActionBar;
	private PagerSlidingTabStrip mActionBarTab;
	private TextView mActionBarTitle;
	private ImageView mActionBarIcon;
	private View mViewBase;
	/**
	 * Protected so subclasses can cancel or replace it; at most one refresh is pending from here,
	 * because each page change cancels the previous timer before scheduling another.
	 */
	protected Timer timer;
	private ViewPager mainPager;
	/**
	 * Created in initTab, so it stays null until setContentView has run.
	 */
	private SharedPreferencesUtil mSu;

	@Override
	public void setContentView(int layoutResID) {

		// Inflated with no parent; it becomes the activity's root only at the end of this method,
		// after the tabs and the subclass layout are in place.
		mViewBase = getLayoutInflater().inflate(R.layout.activity_base, null,
				false);
		mFlContainer = (FrameLayout) mViewBase.findViewById(R.id.abl_fl_content);
		mActionBar = (LinearLayout) mViewBase.findViewById(R.id.ab_actionbar);
		mActionBarTab = (PagerSlidingTabStrip) mViewBase
				.findViewById(R.id.ab_actionbar_tabs);
		mActionBarTitle = (TextView) mViewBase.findViewById(R.id.ab_actionbar_title);
		mActionBarIcon = (ImageView) mViewBase.findViewById(R.id.ab_actionbar_icon);

		AdView mAdView = (AdView) mViewBase.findViewById(R.id.ab_adview);
		// The banner is requested only when a connection is present; otherwise it is set to GONE,
		// so it takes no space in the layout.
		if (Common.haveInternet(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}

		// These steps read the views found above, so they must stay after the findViewById calls
		// and before the subclass layout is attached to mFlContainer.
		initActionBar();
		initTab();
		getLayoutInflater().inflate(layoutResID, mFlContainer, true);
		super.setContentView(mViewBase);
	}

	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	private void initActionBar() {
		mActionBarTitle.setText(getString(R.string.app_name));
		mActionBarIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onActionBarIconClicked(v);

			}
		});

	}

	/**
	 * mainPager is assigned in initTab, so this works only after setContentView.
	 */
	public void setCurrentViewPager(int pos) {
		mainPager.setCurrentItem(pos);
	}

	private void initTab() {

		mSu = new SharedPreferencesUtil(this);
		// The saved "tabdefault" value picks the page shown first; with nothing saved it falls
		// back to 0, the first tab.
		int tabPosdefault = mSu.getItem("tabdefault", 0);

		final String[] tabItemTitle = getResources().getStringArray(
				R.array.tab_main);

		final TabAdapter tabAdapter = new TabAdapter(this,
				getSupportFragmentManager(), tabItemTitle);

		mainPager = (ViewPager) mViewBase.findViewById(R.id.ab_vp_pager);
		mainPager.setAdapter(tabAdapter);
		// A limit equal to the number of titles keeps every tab's fragment alive while swiping,
		// for example all 3 pages when tab_main has 3 entries.
		mainPager.setOffscreenPageLimit(tabItemTitle.length);
		mainPager.setCurrentItem(tabPosdefault);

		final PagerSlidingTabStrip tab = (PagerSlidingTabStrip) mViewBase
				.findViewById(R.id.ab_actionbar_tabs);
		tab.setViewPager(mainPager);
		tab.setTextColorResource(R.color.color_tab_title);
		tab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// position indexes the same title array the adapter was built from, so the title
				// always matches the selected page.
				mActionBarTitle.setText(tabItemTitle[position]);
				// Any exception in the refresh scheduling, such as a failed fragment cast, is
				// swallowed, so the page change itself still completes.
				try {
					if (timer != null)
						timer.cancel();

					// Page 1 is cast to FragmentPersonal and page 0 to FragmentHome, so the order
					// of tab_main and of the adapter's pages must match these casts.
					if (position == 1) {

						// A stored value of 1 requests a refresh; the flag is only read here and
						// is not reset.
						if (mSu.getItem("personalneedrefresh", 0) == 1) {
							final FragmentPersonal personal = (FragmentPersonal) TabAdapter
									.getCurrentFragment(
											BaseActivity.this.mainPager,
											tabAdapter);
							timer = new Timer();
							// The task runs 500 ms later on the timer's background thread, so it
							// switches to the UI thread before it touches the fragment.
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											// The personal tab reruns its search only while it is
											// showing favourite songs.
											if (personal
													.isFavouriteSongDisplay())
												personal.search();

										}
									});
								}
							}, 500);
						}

					} else if (position == 0) {
						if (mSu.getItem("homeneedrefresh", 0) == 1) {

							final FragmentHome home = (FragmentHome) TabAdapter
									.getCurrentFragment(
											BaseActivity.this.mainPager,
											tabAdapter);
							timer = new Timer();
							timer.schedule(new TimerTask() {

								@Override
								public void run() {
									runOnUiThread(new Runnable() {

										@Override
										public void run() {
											home.search();

										}
									});
								}
							}, 500);
						}
					}
				} catch (Exception ex) {

				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	/**
	 * Returns the helper created in initTab, or null if setContentView has not run yet.
	 */
	public SharedPreferencesUtil getSharePrefUtit() {
		return mSu;
	}

	public abstract void onActionBarIconClicked(View v);

	public abstract void onTabSelected(int position);

}
