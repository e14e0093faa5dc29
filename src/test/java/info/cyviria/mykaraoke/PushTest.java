/*
 * Robolectric tests of push handling against a local AppServer at the mykaraoke.server address,
 * the same setting Const builds its registration URL from. The tests cover device registration
 * across launches, how GCMIntentService handles each message type through push, and how
 * GcmActivity reacts to each type through open and tap. AsyncTasks run inline, so network calls
 * finish before the assertions.
 */
package info.cyviria.mykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import appserver.AppServer;

import com.google.android.gcm.GCMRegistrar;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** Push registration, push message, notification screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private final Application app = RuntimeEnvironment.getApplication();
	private AppServer server;
	private String base;

	@Before
	public void startServer() throws Exception {
		// tasks run where they are started, so each step below has finished when the next begins
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Mounted external storage lets the update flow find storage available.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		base = System.getProperty("mykaraoke.server");
		// The server's port comes from the same address the app sends to.
		server = new AppServer(URI.create(base).getPort()).start();
		// Offers an update at base/update.apk whose bytes are not an installable app, which the
		// update test depends on.
		server.setUpdate(2, 1, base + "/update.apk", "not an app".getBytes(StandardCharsets.UTF_8));
	}

	@After
	public void stopServer() {
		server.stop();
	}

	@Test
	public void registrationGetsAnIdThenSendsItToTheServerOnceAndNeverOffline() {
		LaunchTest.launch();
		// The first launch obtains a registration id but sends nothing to the server yet.
		String id = GCMRegistrar.getRegistrationId(app);
		assertFalse(id.isEmpty());
		assertTrue(server.getDevices().isEmpty());
		// The second launch sends the id with version code 1 and records the sent state.
		LaunchTest.launch();
		assertEquals(id, server.getDevices().get(0).get("regid"));
		assertEquals("1", server.getDevices().get(0).get("version_code"));
		assertTrue(GCMUtil.getRegisterGCMState(app));
		// A third launch finds the state set and adds no second device.
		LaunchTest.launch();
		assertEquals(1, server.getDevices().size());
	}

	@Test
	public void offlineLaunchAsksForNoId() {
		// With no active network, Common.haveInternet reports false.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		LaunchTest.launch();
		// "" means no registration id was obtained.
		assertEquals("", GCMRegistrar.getRegistrationId(app));
	}

	private void push(String type, String url, String packagename) {
		// The extras use the same keys GcmActivity reads.
		Intent message = new Intent().putExtra("type", type).putExtra("url", url)
				.putExtra("message", "Hello").putExtra("content", "<b>News</b>")
				.putExtra("packagename", packagename);
		// create then startCommand delivers the intent as the system would, with start id 1.
		Robolectric.buildService(GCMIntentService.class, message).create().startCommand(0, 1);
		// the service's own thread hands the message on to the main thread
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		// Runs the Runnable that onMessage posts, which hands the data to GCMReceiver.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void updateMessageDownloadsTheFileAndRejectsOneThatIsNotTheApp() {
		push(GCMReceiver.TYPE_UPDATE, base + "/update.apk", null);
		// The download count rises, yet no apk file stays in external storage and no notification
		// is posted.
		assertTrue(server.getDownloads() > 0);
		assertFalse(new File(Environment.getExternalStorageDirectory(),
				app.getPackageName() + ".0.apk").exists());
		assertTrue(notifications().isEmpty());
	}

	@Test
	public void openMessageLaunchesThePackage() {
		// The launch intent for this app's own package resolves to SplashActivity.
		push(GCMReceiver.TYPE_OPENAPP, null, app.getPackageName());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void otherMessagesPostANotificationThatOpensGcmActivity() {
		// The notification's content intent carries the message's type, url and message into
		// GcmActivity.
		push(GCMReceiver.TYPE_DIALOG_OPENLINK, "http://example.org/news", null);
		Notification notification = notifications().get(0);
		Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GcmActivity.class.getName(), opens.getComponent().getClassName());
		assertEquals(GCMReceiver.TYPE_DIALOG_OPENLINK, opens.getStringExtra("type"));
		assertEquals("http://example.org/news", opens.getStringExtra("url"));
		assertEquals("Hello", opens.getStringExtra("message"));
	}

	/**
	 * Every notification posted so far.
	 */
	private List<Notification> notifications() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	/**
	 * Starts GcmActivity as a notification tap would, with the same extras push sends.
	 */
	private GcmActivity open(String type, String url, String packagename) {
		Intent intent = new Intent(app, GcmActivity.class).putExtra("type", type).putExtra("url", url)
				.putExtra("message", "Hello").putExtra("content", "<b>News</b>")
				.putExtra("packagename", packagename);
		GcmActivity activity = Robolectric.buildActivity(GcmActivity.class, intent).setup().get();
		ShadowLooper.idleMainLooper();
		return activity;
	}

	/** Taps a button of the dialog on show and returns the intent that started, if any. */
	private Intent tap(GcmActivity activity, int button) {
		// Only the most recently shown dialog is tapped, so each step below opens its own activity
		// before tapping.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(button).performClick();
		ShadowLooper.idleMainLooper();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void gcmActivityActsOnEachType() {
		// OPENLINK starts a VIEW of the url and finishes the activity.
		GcmActivity link = open(GCMReceiver.TYPE_OPENLINK, "http://example.org/a", null);
		assertEquals("http://example.org/a", shadowOf(link).getNextStartedActivity().getDataString());
		assertTrue(link.isFinishing());

		// The immediate dialog uses the message as its title, and OK opens the url.
		GcmActivity dialog = open(GCMReceiver.TYPE_IMEDIATE_DIALOG_OPENLINK, "http://example.org/b", null);
		assertEquals("Hello", ((TextView) ShadowDialog.getLatestDialog()
				.findViewById(R.id.tvDialogTitle)).getText().toString());
		assertEquals("http://example.org/b", tap(dialog, R.id.btnDialogOk).getDataString());
		assertTrue(dialog.isFinishing());

		// Cancel starts nothing but still finishes the activity.
		GcmActivity cancelled = open(GCMReceiver.TYPE_DIALOG_DOWNAPP, null, "com.example.other");
		assertNull(tap(cancelled, R.id.btnDialogCancel));
		assertTrue(cancelled.isFinishing());

		// OK on a download dialog opens the store page for packagename.
		GcmActivity store = open(GCMReceiver.TYPE_IMEDIATE_DIALOG_DOWNAPP, null, "com.example.other");
		assertEquals("market://details?id=com.example.other", tap(store, R.id.btnDialogOk).getDataString());

		// The update type downloads the file and keeps the activity open until the dialog's OK is
		// tapped.
		GcmActivity update = open(GCMReceiver.TYPE_UPDATE_NOTIFY, base + "/update.apk", null);
		assertTrue(server.getDownloads() > 0);
		assertFalse(update.isFinishing());
		tap(update, R.id.btnDialogOk);
		assertTrue(update.isFinishing());

		// OPENAPP_NOTIFY launches the package and finishes the activity.
		GcmActivity openApp = open(GCMReceiver.TYPE_OPENAPP_NOTIFY, null, app.getPackageName());
		assertEquals(SplashActivity.class.getName(),
				shadowOf(openApp).getNextStartedActivity().getComponent().getClassName());
		assertTrue(openApp.isFinishing());
	}
}
