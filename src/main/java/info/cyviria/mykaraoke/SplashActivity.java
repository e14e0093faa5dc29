package info.cyviria.mykaraoke;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.widget.TextView;

import java.io.IOException;

import vn.solvotia.db.DbHelper;
import vn.solvotia.util.Common;

/**
 * 1. Init data if is first run 2. Register the google cloud messaging 3. Goto next activity
 */
public class SplashActivity extends Activity {
	private TextView mStatus;
	private SharedPreferences mSharedPreferences;
	private final static String TAG = "SplashActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		mStatus = (TextView) findViewById(R.id.wa_status);
		mStatus.setText(getString(R.string.text_init));
		
		mSharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(SplashActivity.this);
		//check if the app has run first
		if (mSharedPreferences.getBoolean("is_first_run", true)) {
			mStatus.setText(getString(R.string.text_init_db));
			//mark the first run as done and create the database
			SharedPreferences.Editor editor = mSharedPreferences.edit();
            // The flag is cleared before the database is created, and set again if
            // createDataBase fails, so the next launch tries again.
            editor.putBoolean("is_first_run", false);
            editor.commit();
			DbHelper dhp = new DbHelper(this);
			// On an IOException startup still moves on to the next activity.
			try {
				dhp.createDataBase();
			} catch (IOException e) {
				Log.e(TAG, "catalogue not installed", e);
				editor.putBoolean("is_first_run", true);
				editor.commit();
			}
		}
		// The server call runs on an AsyncTask, so it does not hold up the delayed navigation
		// below.
		registerGCM();
		gotoNextActivity();
	}
	/**
	 * Goto next acitivity
	 */
	private void gotoNextActivity() {
		boolean is_first_run = mSharedPreferences.getBoolean(
				"choose_is_first_run", false);
		// Both branches open MainActivity after 1000 ms and finish the splash screen. The
		// "choose_is_first_run" flag does not change where the user goes.
		if (!is_first_run) {
			Common.runDelay(new Runnable() {
				@Override
				public void run() {
					Common.goToActivity(SplashActivity.this,
							MainActivity.class, true, false, 0);
					finish();
				}
			}, 1000);
		} else {
			Common.runDelay(new Runnable() {
				@Override
				public void run() {
					Common.goToActivity(SplashActivity.this,
							MainActivity.class, true, false, 0);
					finish();
				}

			}, 1000);
		}
	}

	@Override
	protected void onStop() {
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		super.onStop();
	}
	/**
	 * Register the GCM
	 */
	protected void registerGCM() {
		Boolean isRegisterGCM = GCMUtil.getRegisterGCMState(this);
		Log.d("registerGCM:", isRegisterGCM + "");
		// Registration is skipped once GCMUtil.registerToServer has saved the flag after a server
		// response.
		if (!isRegisterGCM) {
			GCMUtil.registerDevice(this);
		}
	}
}
