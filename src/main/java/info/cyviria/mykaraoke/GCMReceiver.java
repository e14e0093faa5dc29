/*
 * Acts on one push message given as a string map of fields. The constructor reads the message type
 * once. onReceiver then starts an update download from the url field, launches the app named by
 * the packagename field, or, for any other type, posts a notification that opens GcmActivity.
 * runActionUpdate can also be called directly with an activity to close when the update finishes.
 */
package info.cyviria.mykaraoke;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.Map;

import org.json.JSONObject;

import vn.solvotia.updatetask.UpdateTask;
import vn.solvotia.util.NotificationUtil;

public class GCMReceiver {

	private Map<String, String> mData;
	private Context mContext;
	public static final String TYPE_UPDATE = "update";
	public static final String TYPE_OPENLINK = "openlink";
	public static final String TYPE_OPENAPP = "open";
	public static final String TYPE_IMEDIATE_DIALOG_DOWNAPP = "immediate_dialogdownapp";
	public static final String TYPE_IMEDIATE_DIALOG_OPENLINK = "immediate_dialogopenlink";
	public static final String TYPE_DIALOG_DOWNAPP = "dialogdownapp";
	public static final String TYPE_DIALOG_OPENLINK = "dialogopenlink";
	public static final String TYPE_UPDATE_NOTIFY = "update_notify";
	public static final String TYPE_OPENAPP_NOTIFY = "open_notify";

	private String mType;

	private final String TAG = "GCMReceiver";

	/**
	 * The type is read once here; onReceiver compares only this value.
	 */
	public GCMReceiver(Context context, Map<String, String> data) {
		mData = data;
		mType = data.get("type");
		mContext = context;
		Log.i(TAG, "data " + mData.get("type") + " " + mData.get("message"));

	}

	private void createNotification(Bitmap picture) {
		Log.i(TAG, "createNotification");
		int icon = R.drawable.ic_launcher;

		String message = mData.get("message");
		String title = mContext.getString(R.string.app_name);
		// The message fields are copied into extras for GcmActivity. No picture is passed on the
		// path through onReceiver.
		Intent notificationIntent = new Intent(mContext, GcmActivity.class);
		notificationIntent.putExtra("type", mData.get("type"));
		notificationIntent.putExtra("url", mData.get("url"));
		notificationIntent.putExtra("message", mData.get("message"));
		notificationIntent.putExtra("content", mData.get("content"));
		notificationIntent.putExtra("packagename", mData.get("packagename"));
		Log.i(TAG, "getAction data receiver" + notificationIntent.getExtras());
		NotificationUtil.showNotification(mContext, icon, picture, title,
				message, notificationIntent);

	}

	public void onReceiver() {
		// Only "update" and "open" are handled directly here; every other type, including the
		// dialog and notify variants, becomes a notification.
		if (mType.equals(TYPE_UPDATE)) {
			runActionUpdate(true, null);
		} else if (mType.equals(TYPE_OPENAPP)) {
			openApp();
		} else {
			createNotification(null);
		}

	}

	private void openApp() {
		String packagename = mData.get("packagename");
		// Any failure to find or start the target app is ignored, so the message has no visible
		// effect.
		try {
			PackageManager pm = mContext.getPackageManager();
			Intent intent = pm.getLaunchIntentForPackage(packagename);
			mContext.startActivity(intent);
		} catch (Exception e) {
		}
	}

	/**
	 * The given activity is finished when the update completes, but only if isNotify is false and
	 * an activity was passed; onReceiver passes true and null, so nothing is finished on that
	 * path.
	 */
	public void runActionUpdate(final boolean isNotify, final Activity mActivity) {

		UpdateTask task = new UpdateTask(mContext, "", isNotify) {

			@Override
			public void onUpdateComplete(JSONObject responeObject) {
				if (!isNotify && mActivity != null)
					mActivity.finish();
			}
		};
		String updateURl = mData.get("url");
		Log.i(TAG, "updateURl:" + updateURl);
		task.downloadAndUpdate(updateURl);
	}

}
