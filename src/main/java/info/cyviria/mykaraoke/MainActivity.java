/*
 * Main screen built on BaseActivity: selecting a tab moves the pager to the same position, and a
 * tap on the bar icon does nothing.
 */
package info.cyviria.mykaraoke;

import android.os.Bundle;
import android.view.View;

/**
 * The main screen: BaseActivity's bar, tabs and pages.
 */
public class MainActivity extends BaseActivity {
	private static final String TAG = "MainActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
	}

	@Override
	public void onActionBarIconClicked(View v) {
	}

	@Override
	public void onTabSelected(int position) {
		setCurrentViewPager(position);
	}
}
