/*
 * Shows a compact artist list fragment in a window with no title that does not close when the user
 * touches outside it. The fragment is added only on first creation.
 */
package info.cyviria.mykaraoke;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.view.WindowManager;

import vn.solvotia.fragment.FragmentAuthorAtirtVolBaseList;
import vn.solvotia.fragment.FragmentListArtist;

public class ChooseActivity extends FragmentActivity {
	private static final String TAG = "ChooseActivity";
	/**
	 * Assigned only on first creation, so after a restore this field stays null.
	 */
	private FragmentAuthorAtirtVolBaseList newFragment;
	public boolean isSearch=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature must be requested before any content is set, so this comes ahead of
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		// setFinishOnTouchOutside exists from Honeycomb on; older versions clear the
		// watch-outside-touch flag instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			this.setFinishOnTouchOutside(false);
		} else {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
		}

		setContentView(R.layout.activity_choose);

		// A restored activity gets its list back from the fragment manager.
		if (savedInstanceState == null) {
			newFragment = new FragmentListArtist(FragmentAuthorAtirtVolBaseList.TYPE_LITE);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.ac_content, newFragment).commit();
		}
		

	}

}
