/*
 * Robolectric tests of start-up. launch drives the splash screen through to the MainActivity it
 * starts. The tests check the catalogue install across launches, the tab strip and stored start
 * tab, and the settings page that stores the tab.
 */
package info.cyviria.mykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.solvotia.db.ModelAriangSong;
import vn.solvotia.model.Song;
import vn.solvotia.util.SharedPreferencesUtil;

/** Launch, main screen, settings. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** Launches as the launcher does and returns the MainActivity the splash screen starts. */
	public static MainActivity launch() {
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Runs the main looper's tasks that fall due within one second, letting the splash
		// screen's delayed start happen.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
		// Building from the splash's own intent gives MainActivity the same extras a real start
		// would.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
		ShadowLooper.idleMainLooper();
		return main;
	}

	@Test
	public void firstLaunchInstallsTheCatalogueOnceAndOpensMain() {
		launch();
		ModelAriangSong songs = new ModelAriangSong(RuntimeEnvironment.getApplication());
		Song first = songs.listItem(0, new Song()).get(0);
		assertEquals(12, songs.listItem(0, new Song()).size());
		// The like can survive the second launch only if the catalogue is not installed again,
		// because a reinstall would reset it.
		songs.toggleLike(RuntimeEnvironment.getApplication(), first, 0);
		launch();
		assertEquals(1, songs.listItem(0, new Song()).get(0).getIsLike());
	}

	@Test
	public void mainShowsFourTabsTitleFollowsTabAndStartsOnStoredTab() {
		// Stored before launch so the pager starts on page 2, Catalogue.
		new SharedPreferencesUtil(RuntimeEnvironment.getApplication()).saveItem("tabdefault", 2);
		MainActivity main = launch();
		ViewPager pager = (ViewPager) main.findViewById(R.id.ab_vp_pager);
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) main.findViewById(R.id.ab_actionbar_tabs);
		// The strip's first child holds one view per tab.
		LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
		assertEquals(4, tabs.getChildCount());
		assertEquals("Settings", ((TextView) tabs.getChildAt(3)).getText().toString());
		assertEquals(2, pager.getCurrentItem());
		// Tapping tab 1 must switch the action bar title to that tab's title.
		tabs.getChildAt(1).performClick();
		assertEquals("Personal", ((TextView) main.findViewById(R.id.ab_actionbar_title)).getText());
	}

	@Test
	public void settingsOkStoresTheChosenTab() {
		MainActivity main = launch();
		main.onTabSelected(3);
		// Lets the settings page finish building before its views are looked up.
		ShadowLooper.idleMainLooper();
		((RadioButton) main.findViewById(R.id.fc_catalog)).performClick();
		((Button) main.findViewById(R.id.fc_ok_btn)).performClick();
		// Catalogue is at position 2 in the main tab order, so choosing it stores 2.
		assertEquals(2, main.getSharePrefUtit().getItem("tabdefault", 0));
		assertEquals(main.getString(R.string.success_choose_tab), ShadowToast.getTextOfLatestToast());
	}
}
