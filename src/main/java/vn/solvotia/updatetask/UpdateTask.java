/*
 * Checks a server for a newer build and asks the user to update. It then either opens a store page
 * or downloads, verifies and installs the package itself, reporting to the subclass through
 * onUpdateComplete. The outer task fetches the version JSON in the background and decides in
 * onPostExecute. The inner updateTask downloads on a background thread, compares signatures, and
 * installs through a reflected package-manager method, falling back to the system install screen.
 * Progress is shown as blocking dialogs, or as a notification when built with the notification
 * flag; the dialogs and the reflected method are prepared in the constructor.
 */
package vn.solvotia.updatetask;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.IPackageInstallObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;
import android.view.KeyEvent;

import info.cyviria.mykaraoke.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

import vn.solvotia.ui.NotifyAlertDialog;
import vn.solvotia.util.GlobalApplication;
import vn.solvotia.util.NotificationUtil;
import vn.solvotia.util.Request;

public abstract class UpdateTask extends AsyncTask<Void, Void, String> {
	private static String TAG = "UpdateTask";

	private static String NOTIFY_TAG = "update_task_notify";
	private static int  NOTIFY_UPDATE_ID = 1;
	private Context mActivity;
	private String urlCheck, urlUpdate;
	/**
	 * versionCode is the newest build on the server; acceptable_versionCode is the oldest
	 * installed build that may still decline the update.
	 */
	private int versionCode, acceptable_versionCode;
	private JSONObject responeObject;
	private boolean isShowNotify;
	/**
	 * Passed as the flags argument of the reflected install call.
	 */
	public final int INSTALL_REPLACE_EXISTING = 2;

	private NotifyAlertDialog mDownloadDialog;
	private NotifyAlertDialog mInstallDialog;
	NotifyAlertDialog alertUpdate = null;
	PackageManager pm;
	Method method;

	public UpdateTask(Context context, String url) {
		mActivity = context;
		urlCheck = url;
		// This dialog is reused twice: first to offer the update, then after a failed download to
		// report the corrupted package.
		alertUpdate = new NotifyAlertDialog(mActivity)
				.setDialogMessage(mActivity.getString(R.string.text_update_diaglog_message))
				.setDialogTitle(mActivity.getString(R.string.text_update_diaglog_title));

		alertUpdate.setOnKeyListener(new DialogInterface.OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				Log.d(TAG, "onKey:" + keyCode);
				// swallow the back key so the update dialog cannot be dismissed
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					return true;
				}
				return false;
			}
		});
			alertUpdate.setCancelable(false);
		alertUpdate.setCanceledOnTouchOutside(false);


		// Starts at 0 percent; onProgressUpdate rewrites the message with each new percentage.
		mDownloadDialog = new NotifyAlertDialog(mActivity).setDialogTitle(
				mActivity.getString(R.string.text_update_diaglog_title))
				.setDialogMessage(
						String.format(
								mActivity.getString(R.string.text_update_downloading), 0));
		mDownloadDialog.setCancelable(false);
		mDownloadDialog.setCanceledOnTouchOutside(false);

		mInstallDialog = new NotifyAlertDialog(mActivity).setDialogTitle(
				mActivity.getString(R.string.text_update_diaglog_title))
				.setDialogMessage(
						mActivity.getString(R.string.text_update_installing));
		mInstallDialog.setCancelable(false);
		mInstallDialog.setCanceledOnTouchOutside(false);

		// Looks up installPackage(Uri, IPackageInstallObserver, int, String) on the package
		// manager's runtime class; if that throws, method stays null and the later invoke falls
		// into the system-installer path.
		Class<?> types[] = new Class[]{Uri.class, IPackageInstallObserver.class, int.class, String.class};
				pm = mActivity.getPackageManager();
				try {
					method = pm.getClass().getMethod("installPackage", types);
				} catch (NoSuchMethodException e) {
					e.printStackTrace();
				}
	}

	/**
	 * In notification mode no download dialog is shown.
	 */
	private void showIsDownloadNotify() {
		if (!isShowNotify && null != mDownloadDialog
				&& !mDownloadDialog.isShowing()) {
			mDownloadDialog.show();
		}
	}

	private void showIsInstallingNotify() {
		showIsInstallingNotify(null);
	}

	/**
	 * Closes the download dialog first, then either posts a notification carrying the optional
	 * install intent or shows the installing dialog.
	 */
	private void showIsInstallingNotify(Intent intent) {
		dismissDownloadNotify();
		if(isShowNotify){
			String title = mActivity.getString(R.string.app_name);
			String message = mActivity.getString(R.string.text_need_update);
	
			NotificationUtil.showNotification(mActivity, 
					title, message, intent, NOTIFY_UPDATE_ID, NOTIFY_TAG);
		}
		else{
			mInstallDialog.show();
		}

	}

	private void dismissDownloadNotify() {
			mDownloadDialog.dismiss();
	}

	private void dismissInstallingNotify() {
			mInstallDialog.dismiss();
	}

	/**
	 * isNotification moves progress and install feedback from dialogs to a notification.
	 */
	public UpdateTask(Context context, String url, boolean isNotification) {
		this(context, url);

		isShowNotify = isNotification;
	}

	@Override
	protected String doInBackground(Void... arg0) {
		Request request = new Request();
		request.getData(urlCheck);
		String respone = "";
		if (request.getStatus() == 0) {
			// response from server
			respone = request.getResponse();
		}
		return respone;
	}

	@Override
	protected void onPostExecute(String respone) {
		super.onPostExecute(respone);

		if (!respone.isEmpty()) {
			try {
				responeObject = new JSONObject(respone);
				if (responeObject != null) {
					acceptable_versionCode = responeObject
							.getInt("accept_versionCode");
					versionCode = responeObject
							.getInt("versionCode");
					urlUpdate = responeObject.getString("update_url");
				}
			} catch (JSONException e) {
				// Malformed JSON or a missing key ends the check with null rather than with a
				// partly read object.
				e.printStackTrace();
				onUpdateComplete(null);
				return;
			}

			// Example: the server sends versionCode 12 and accept_versionCode 10. An installed 11
			// gets the offer with a Cancel button, and an installed 9 gets only OK, so it cannot
			// decline. An installed 12 or higher goes straight to onUpdateComplete.
			int currentVersionCode = GlobalApplication.getInstance().getAppVersionCode();
			if (versionCode > currentVersionCode) {
				alertUpdate.setPositiveClickListener(mActivity.getString(R.string.text_ok), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						
						// Store links are not downloaded. The id query parameter builds a market
						// URI, and if no app handles it the original web URL opens instead; the
						// context must be an Activity here, since it is finished afterwards.
						if(urlUpdate.contains("play.google.com")){
							Uri uri = Uri.parse(urlUpdate);
							String appPackageName = uri.getQueryParameter("id");
						    try {
						    	mActivity.startActivity(new Intent(
										Intent.ACTION_VIEW,
										Uri.parse("market://details?id="
												+ appPackageName)));
						    } catch (ActivityNotFoundException anfe) {{
						    		mActivity.startActivity(new Intent(Intent.ACTION_VIEW, 
						   					Uri.parse(urlUpdate)));
						    	}
						    }
						    ((Activity)mActivity).finish();
						}
						else{
							// Any other URL is downloaded by the inner task; as an AsyncTask it
							// can be executed only once per UpdateTask.
							updateTask.execute();
						}
					}
				});
				if (currentVersionCode >= acceptable_versionCode)
					alertUpdate.setNegativeClickListener(mActivity.getString(R.string.text_cancel), new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							onUpdateComplete(responeObject);
						}
					});
				if (alertUpdate != null) {
					alertUpdate.show();
				}

			} 
			else
				onUpdateComplete(responeObject);
		}
		else onUpdateComplete(responeObject);
	}

	/**
	 * Downloads urlUpdate to a file and rejects it unless its signatures match the installed app.
	 * It returns the saved path, or an empty string on any failure.
	 */
	private AsyncTask<Void, String, String> updateTask = new AsyncTask<Void, String, String>() {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showIsDownloadNotify();
		}

		@Override
		protected String doInBackground(Void... arg0) {
			int count;
			try {
				URL url = new URL(urlUpdate);
				URLConnection conexion = url.openConnection();
				conexion.connect();
				// this will be useful so that you can show a tipical 0-100%
				// progress bar
				int lenghtOfFile = conexion.getContentLength();

				// download the file
				InputStream input = new BufferedInputStream(url.openStream());
				String path_save_file;
				// External storage is used when mounted, otherwise the data directory; the name is
				// package.versionCode.apk either way, so a second download of the same version
				// overwrites the earlier file.
				if(!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
					path_save_file = Environment.getDataDirectory() + "/"
							+ mActivity.getPackageName() +"."+versionCode+".apk";
				else
					path_save_file = Environment.getExternalStorageDirectory() + "/"
								+ mActivity.getPackageName() +"."+versionCode+".apk";
				OutputStream output = new FileOutputStream(path_save_file);

				byte data[] = new byte[1024];

				long total = 0;

				// Progress is an integer percent of the Content-Length, so 512 of 2048 bytes gives
				// 25; total is a long, so total * 100 does not overflow for large files. When the
				// length is unknown (-1), no progress is published.
				while ((count = input.read(data)) != -1) {
					total += count;
					// publishing the progress....
					if (lenghtOfFile > 0)
						publishProgress(String.valueOf((int) (total * 100 / lenghtOfFile)));
					output.write(data, 0, count);
				}

				output.flush();
				output.close();
				input.close();
				// A package whose signer set differs from the installed app's is deleted and
				// handled as a failed download.
				if (!hasSameSignaturesAsInstalledApp(path_save_file)) {
					Log.e(TAG, "Downloaded package signature does not match installed application");
					new File(path_save_file).delete();
					return "";
				}
				return path_save_file;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return "";
		}

		protected void onProgressUpdate(String... progress) {
			Log.i(TAG, String.format(mActivity.getString(R.string.text_update_downloading), progress[0]));
			mDownloadDialog.setDialogMessage(String.format(mActivity.getString(R.string.text_update_downloading), progress[0]));
		}

		@Override
		protected void onPostExecute(String savePath) {
			super.onPostExecute(savePath);
			// The reflected install reports through the observer; onUpdateComplete is called right
			// away without waiting for that report.
			if (!savePath.isEmpty()) {
				Uri uriApk = Uri.fromFile(new File(savePath));
				// Install using code
				try {
					observer = new PackageInstallObserver(savePath);
					method.invoke(pm, uriApk, observer, INSTALL_REPLACE_EXISTING, null);
					showIsInstallingNotify();
					onUpdateComplete(responeObject);
				} catch (Exception e) {
					e.printStackTrace();

					// get intent to start install
					showIsInstallingNotify();
					// When the reflected call throws, including when method is null, the system
					// installer is used with the APK URI. In notification mode the intent rides on
					// the notification instead of being started here.
					Intent installIntent = new Intent(Intent.ACTION_VIEW);
					installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					installIntent.setDataAndType(uriApk, "application/vnd.android.package-archive");
					// start install
					if(isShowNotify){
						showIsInstallingNotify(installIntent);
					}
					else{
						dismissInstallingNotify();
						mActivity.startActivity(installIntent);
					}
					onUpdateComplete(responeObject);
				}
			}
			else if(!isShowNotify){
				dismissDownloadNotify();
				alertUpdate.setDialogMessage(mActivity.getString(R.string.text_update_corrupted))
						.setNegativeClickListener(null)
						.setPositiveClickListener(new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								onUpdateComplete(null);
							}
						});
				alertUpdate.show();
			}
			else {
				onUpdateComplete(null);
			}

		}
	};

	public void downloadAndUpdate(String url) {
		urlUpdate = url;
		updateTask.execute();
	}

	/**
	 * Compares signer sets, ignoring order and duplicates; an unreadable archive, an archive with
	 * no signatures, or a missing installed package counts as a mismatch.
	 */
	private boolean hasSameSignaturesAsInstalledApp(String apkPath) {
		try {
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo(mActivity.getPackageName(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed == null || installed.signatures == null) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Receives the parsed response when no newer build exists, the user declines, or an install
	 * has started. Receives null after a parse or download failure, and also when the version
	 * check itself failed; the store-link path finishes the activity without calling it.
	 */
	public abstract void onUpdateComplete(JSONObject respone);

	PackageInstallObserver observer;

	class PackageInstallObserver extends IPackageInstallObserver.Stub {
		private final String mApkPath;
		public PackageInstallObserver(String apkPath) {
			mApkPath = apkPath;
		}
		@Override
		public void packageInstalled(String packageName, final int returnCode)
				throws RemoteException {
			// Called on a binder thread: the dialog is handled on the main thread, and only a
			// successful install (code 1) restarts the app.
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					// check is still installing
					if(mInstallDialog.isShowing()){
						mInstallDialog.dismiss();
						if (returnCode == 1) {
							restartApp();
						}
					}
				}
			});
		}
	}

	
    private void shutdonwApp(){
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mActivity.startActivity(intent);
        System.exit(0);
    }
    
    /**
     * Schedules the launching activity to start again 100 ms from now through an alarm, then ends
     * the process. FLAG_CANCEL_CURRENT drops any earlier pending intent with the same request
     * code.
     */
    private void restartApp(){
		Intent mStartActivity = new Intent(mActivity, mActivity.getClass());
		int mPendingIntentId = 123456;
		PendingIntent mPendingIntent = PendingIntent.getActivity(mActivity, mPendingIntentId,    
		                         mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) mActivity.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100, mPendingIntent);
		System.exit(0);
    }
}
