package vn.solvotia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;

import info.cyviria.mykaraoke.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class Common {

	public static boolean haveInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void runDelay(Runnable runnable, long delayMillis) {
		new Handler().postDelayed(runnable, delayMillis);
	}

	/**
	 * Starts cls from activity; flags are added when not 0, the slide animation is played when
	 * animate is set, and activity finishes when finish is set.
	 */
	public static void goToActivity(Activity activity, Class<?> cls, boolean animate,
			boolean finish, int flags) {
		Intent intent = new Intent(activity, cls);
		if (flags != 0) {
			intent.addFlags(flags);
		}
		activity.startActivity(intent);
		if (animate) {
			activity.overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		}
		if (finish) {
			activity.finish();
		}
	}

	/**
	 * An empty format means "yyyy-MM-dd HH:mm:ss", an empty time zone the device's own.
	 */
	public static String currentDateTime(String format, String timeZone) {
		SimpleDateFormat sdf = new SimpleDateFormat(format.equals("") ? "yyyy-MM-dd HH:mm:ss"
				: format);
		if (!timeZone.equals("")) {
			sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
		}
		return sdf.format(new Date());
	}
}
