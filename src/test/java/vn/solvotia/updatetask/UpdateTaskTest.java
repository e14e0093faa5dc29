/*
 * Checks UpdateTask against the AppServer started on the port taken from the "mykaraoke.server"
 * system property. setUp runs AsyncTask work inline on the calling thread, so the HTTP fetch
 * happens inside execute() and check only needs to idle the main looper to deliver results and
 * show dialogs. Each onUpdateComplete result goes into mCompleted in call order, with null for
 * failures, and the update dialog's buttons are reached through ShadowDialog.
 */
package vn.solvotia.updatetask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.text.Html;
import android.view.View;

import appserver.AppServer;

import info.cyviria.mykaraoke.R;

import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import vn.solvotia.ui.NotifyAlertDialog;

/** Update check against the app server stand-in; the installed version is 1. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTaskTest {
	/**
	 * JUnit builds a new instance for each test, so the list starts empty and its indexes follow
	 * the order of the checks within one test.
	 */
	private final List<JSONObject> mCompleted = new ArrayList<JSONObject>();
	private AppServer server;
	private String base;
	private Activity activity;

	@Before
	public void setUp() throws Exception {
		// With this executor, background work runs the moment a task executes; only the results
		// posted to the main looper wait for idling.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// The property must hold a URL with an explicit port. The server binds that port, and
		// every test URL is built from the same base.
		base = System.getProperty("mykaraoke.server");
		server = new AppServer(URI.create(base).getPort()).start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void check() {
		new UpdateTask(activity, base + "/update.json") {
			@Override
			public void onUpdateComplete(JSONObject respone) {
				mCompleted.add(respone);
			}
		}.execute();
		ShadowLooper.idleMainLooper();
	}

	private View button(int id) {
		// getLatestDialog returns null when no dialog has been shown, so this may only be called
		// after a check that opens one.
		return ShadowDialog.getLatestDialog().findViewById(id);
	}

	@Test
	public void newerVersionAsksAndOffersCancelOnlyWhileTheInstalledOneIsAccepted() throws Exception {
		server.setUpdate(2, 1, base + "/update.apk", new byte[0]);
		// Version 2 with accept version 1 still accepts the installed version 1, so the dialog
		// waits for the user and nothing completes until Cancel is tapped.
		check();
		assertTrue(mCompleted.isEmpty());
		button(R.id.btnDialogCancel).performClick();
		assertEquals(2, mCompleted.get(0).getInt("versionCode"));

		// The accept version now exceeds the installed 1, so the dialog hides Cancel and stays
		// open with no way to skip.
		server.setUpdate(2, 2, base + "/update.apk", new byte[0]);
		check();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(View.GONE, button(R.id.btnDialogCancel).getVisibility());
	}

	@Test
	public void notifiedDownloadOfAFileThatIsNotTheAppStillCompletes() {
		server.setUpdate(2, 1, base + "/update.apk", "not an app".getBytes(StandardCharsets.UTF_8));
		// The third argument is true and the descriptor URL is empty, because downloadAndUpdate is
		// called directly. A body that is not an app still completes, once, with null.
		new UpdateTask(activity, "", true) {
			@Override
			public void onUpdateComplete(JSONObject respone) {
				mCompleted.add(respone);
			}
		}.downloadAndUpdate(base + "/update.apk");
		ShadowLooper.idleMainLooper();
		assertEquals(1, mCompleted.size());
		assertNull(mCompleted.get(0));
	}

	@Test
	public void dialogTakesStyledTextAndAnIcon() {
		NotifyAlertDialog dialog = new NotifyAlertDialog(activity).setDialogMessage(Html.fromHtml("<b>New</b>"));
		dialog.setIcon(R.drawable.ic_launcher);
		dialog.show();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void storeUrlOpensTheStorePage() {
		server.setUpdate(2, 1, "https://play.google.com/store/apps/details?id=info.cyviria.mykaraoke", null);
		check();
		button(R.id.btnDialogOk).performClick();
		// A Play Store web URL is rewritten to the market scheme with the same query, and the
		// hosting activity finishes after OK.
		assertEquals("market://details?id=info.cyviria.mykaraoke",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void sameVersionCompletesAtOnceAndBadJsonCompletesWithNull() throws Exception {
		server.setUpdate(1, 1, base + "/update.apk", null);
		check();
		// When the server's version equals the installed one, no dialog is shown and the
		// descriptor is delivered at once.
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(1, mCompleted.get(0).getInt("versionCode"));
		server.setDescriptor("no json here");
		check();
		// A body that is not JSON completes with null as the second entry, after the earlier
		// check's entry.
		assertNull(mCompleted.get(1));
	}
}
