/*
 * Tracks and performs push-messaging registration for this device. registerDevice checks
 * connectivity and asks GCMRegistrar for a stored registration id. If the id is empty it requests
 * a new one; if the id exists but the server has not recorded it, it sends the id to the app
 * server on a background AsyncTask. registerToServer builds a GET URL from device identifiers and,
 * on any non-empty reply, stores a true flag in shared preferences. getRegisterGCMState reads that
 * flag back, and it stays false until then.
 */
package info.cyviria.mykaraoke;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.google.android.gcm.GCMRegistrar;

import vn.solvotia.util.Common;
import vn.solvotia.util.Const;
import vn.solvotia.util.GlobalApplication;
import vn.solvotia.util.Request;
import vn.solvotia.util.WakeLocker;

/**
 * Registers the device with GCM and with the app server.
 */
public class GCMUtil {
	/**
	 * Releases the shared WakeLocker lock whenever this receiver gets a broadcast.
	 */
	private static final BroadcastReceiver mHandleMessageReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			WakeLocker.release();
		}
	};

	public static final String TAG = "GCMUtil";

	public static final String REGISTER_GCM_STATE = "GCMState";

	/**
	 * Returns false until saveRegisterGCMState has run against the same preference file.
	 */
	public static boolean getRegisterGCMState(Context activity) {
		SharedPreferences pre = activity.getSharedPreferences(
				Const.PREFERENCE_NAME, Context.MODE_PRIVATE);
		boolean is_register = pre.getBoolean(REGISTER_GCM_STATE, false);
		return is_register;
	}

	/**
	 * Only ever writes true, and commit writes synchronously, so the flag is on disk before
	 * registerToServer returns.
	 */
	public static void saveRegisterGCMState(Context activity) {
		SharedPreferences pre = activity.getSharedPreferences(
				Const.PREFERENCE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putBoolean(REGISTER_GCM_STATE, true);
		edit.commit();
	}

	public static void registerDevice(final Context activity) {
		if (Common.haveInternet(activity)) {
			// Make sure the device has the proper dependencies.
			GCMRegistrar.checkDevice(activity);

			// Make sure the manifest was properly set.
			GCMRegistrar.checkManifest(activity);

			final String regId = GCMRegistrar.getRegistrationId(activity);

			// An empty id means there is no GCM registration yet; register starts an asynchronous
			// request whose result is not handled in this method.
			if (regId.equals("")) {
				// Automatically registers application on startup.
				GCMRegistrar.register(activity, "YOUR_GCM_SENDER_ID");
			} else {
				// Device is already registered on GCM, check server.
				if (!GCMRegistrar.isRegisteredOnServer(activity)) {
					// Try to register again, but not on the UI thread.
					final AsyncTask<Void, Void, Void> mRegisterTask = new AsyncTask<Void, Void, Void>() {
						@Override
						protected Void doInBackground(Void... params) {
							GCMUtil.registerToServer(activity, regId);
							return null;
						}

						@Override
						protected void onPostExecute(Void result) {
						}
					};
					mRegisterTask.execute(null, null, null);
				} else {
					Log.d(TAG, "Already registered with GCM");
				}
			}
		}
	}

	/**
	 * Returns true only when connected and the reply is non-empty; the reply content itself is not
	 * checked. Device details are read before the connectivity check.
	 */
	private static Boolean registerToServer(Context activity, String regID) {
		String imei = GlobalApplication.getInstance().getEmeiInfo();
		String phoneName = GlobalApplication.getInstance().getDeviceName("full");
		String androidid = GlobalApplication.getInstance().getAndroidId();
		String versionName = GlobalApplication.getInstance().getVersionName();
		int versionCode = GlobalApplication.getInstance().getVersionCode();
		if (Common.haveInternet(activity)) {
			String url = String.format(Const.REGISTER_GCM_URL, regID, imei,
					phoneName, androidid, versionName, versionCode);
			// Spaces, for example in a device name such as "Pixel 5", become %20 so the URL stays
			// valid; no other characters are encoded.
			url = url.replaceAll(" ", "%20");
			Log.d(TAG, "registerToServer:" + url);
			Request rq = new Request();
			rq.getData(url);
			String result = rq.getResponse();
			try {
				if (!TextUtils.isEmpty(result)) {
					saveRegisterGCMState(activity);
					return true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return false;
	}
}
