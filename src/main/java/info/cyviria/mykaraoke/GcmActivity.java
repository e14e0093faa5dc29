/*
 * Acts once on a notification tap, choosing by the type extra: open the url, show a dialog whose
 * OK button opens the url or the store page for packagename, hand the update type to GCMReceiver,
 * or launch packagename. Most branches finish the activity at once. The dialog branches finish
 * when either button is pressed, and the update branch leaves the activity open here.
 */
package info.cyviria.mykaraoke;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

import vn.solvotia.ui.NotifyAlertDialog;

/**
 * Opened from a push notification: acts on the message's type, then finishes.
 */
public class GcmActivity extends Activity {
	private static final String TAG = "GcmActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// String.valueOf turns a missing extra into the text "null", so the equals calls below
		// never run on a null receiver.
		String type = String.valueOf(intent.getStringExtra("type"));
		String url = intent.getStringExtra("url");
		String message = intent.getStringExtra("message");
		String content = intent.getStringExtra("content");
		String packagename = intent.getStringExtra("packagename");

		if (type.equals(GCMReceiver.TYPE_OPENLINK)) {
			openLink(url);
		} else if (type.equals(GCMReceiver.TYPE_DIALOG_OPENLINK)
				|| type.equals(GCMReceiver.TYPE_IMEDIATE_DIALOG_OPENLINK)) {
			showDialog(message, content, url);
		} else if (type.equals(GCMReceiver.TYPE_DIALOG_DOWNAPP)
				|| type.equals(GCMReceiver.TYPE_IMEDIATE_DIALOG_DOWNAPP)) {
			showDialog(message, content, "market://details?id=" + packagename);
		} else if (type.equals(GCMReceiver.TYPE_UPDATE_NOTIFY)) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("type", type);
			data.put("url", url);
			data.put("message", message);
			// Only type, url and message are rebuilt into the map GCMReceiver reads, and nothing
			// in this branch finishes the activity.
			new GCMReceiver(this, data).runActionUpdate(false, this);
		} else if (type.equals(GCMReceiver.TYPE_OPENAPP_NOTIFY)) {
			Intent launch = getPackageManager().getLaunchIntentForPackage(packagename);
			// A package that is not installed, or has no launcher activity, gives no launch
			// intent; the activity still finishes.
			if (launch != null) {
				startActivity(launch);
			}
			finish();
		} else {
			finish();
		}
	}

	private void openLink(String link) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		finish();
	}

	/**
	 * OK dismisses the dialog and then opens the link, which also finishes the activity; Cancel
	 * dismisses and finishes without starting anything.
	 */
	private void showDialog(String title, String content, final String link) {
		new NotifyAlertDialog(this).setDialogTitle(title).setDialogMessage(content)
				.setPositiveClickListener(getString(R.string.text_ok),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								openLink(link);
							}
						})
				.setNegativeClickListener(getString(R.string.text_cancel),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						}).show();
	}
}
