/*
 * Posts notifications through one channel. Both showNotification methods build with builder and
 * post through manager, which creates the channel on Android O and later before each post. The
 * first method uses a fixed id and no tag, so a new message replaces the previous one; the second
 * lets the caller pick the tag and id.
 */
package vn.solvotia.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import info.cyviria.mykaraoke.R;

public class NotificationUtil {
	private static final String CHANNEL_ID = "messages";
	private static final int MESSAGE_ID = 0;

	/**
	 * A message notification; tapping it starts intent. picture, when given, shows as the large
	 * icon.
	 */
	public static void showNotification(Context context, int icon, Bitmap picture, String title,
			String message, Intent intent) {
		Notification.Builder builder = builder(context, title, message, intent).setSmallIcon(icon);
		if (picture != null) {
			builder.setLargeIcon(picture);
		}
		manager(context).notify(MESSAGE_ID, builder.build());
	}

	/**
	 * Shows, or replaces, the notification with this tag and id; intent may be null.
	 */
	public static void showNotification(Context context, String title, String message,
			Intent intent, int id, String tag) {
		manager(context).notify(tag, id,
				builder(context, title, message, intent).setSmallIcon(R.drawable.ic_launcher).build());
	}

	private static NotificationManager manager(Context context) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel whose id already exists keeps that channel and only updates its name,
		// so running this on every call is harmless.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
					context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
		}
		return nm;
	}

	@SuppressWarnings("deprecation")
	private static Notification.Builder builder(Context context, String title, String message,
			Intent intent) {
		Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
				? new Notification.Builder(context, CHANNEL_ID) : new Notification.Builder(context);
		// Auto-cancel removes the notification once it is tapped.
		builder.setContentTitle(title).setContentText(message).setAutoCancel(true);
		if (intent != null) {
			// setFlags replaces any flags already on the caller's intent; starting an activity
			// from a notification needs a new task.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Every notification uses request code 0. With FLAG_UPDATE_CURRENT, a later intent
			// that matches an earlier one in all but its extras updates the extras the earlier
			// notification delivers.
			builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
					PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
		}
		return builder;
	}
}
