package info.cyviria.mykaraoke;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gcm.GCMBaseIntentService;

import java.util.HashMap;
import java.util.Map;

/**
 * Receives push messages and hands their extras to GCMReceiver on the main thread, where its
 * dialogs and tasks can be made.
 */
public class GCMIntentService extends GCMBaseIntentService {
	private static final String TAG = "GCMIntentService";

	@Override
	protected void onMessage(final Context context, Intent intent) {
		final Map<String, String> data = new HashMap<String, String>();
		Bundle extras = intent.getExtras();
		if (extras != null) {
			for (String key : extras.keySet()) {
				data.put(key, extras.getString(key));
			}
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				new GCMReceiver(context, data).onReceiver();
			}
		});
	}
}
