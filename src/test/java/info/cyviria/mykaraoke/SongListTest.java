/*
 * Robolectric tests of the song lists over the 12 catalogue songs. Helpers find a fragment
 * anywhere in an activity's fragment tree, read the titles a list shows, run a search, build a row
 * or open a song's detail. The tests cover searching, paging, favourites, detail, video playback
 * and the personal page.
 */
package info.cyviria.mykaraoke;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import vn.solvotia.db.DbHelper;
import vn.solvotia.fragment.FragmentBaseSongList;
import vn.solvotia.fragment.FragmentHome;
import vn.solvotia.fragment.FragmentListAuthor;
import vn.solvotia.fragment.FragmentPersonal;
import vn.solvotia.loader.SongLoader;
import vn.solvotia.model.Song;

/** Search, favourite, detail, video, personal. */
@RunWith(RobolectricTestRunner.class)
public class SongListTest {

	/**
	 * Fails the test, naming the type, when no such fragment exists.
	 */
	public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		T found = find(activity.getSupportFragmentManager(), type);
		if (found == null) {
			throw new AssertionError(type.getSimpleName());
		}
		return found;
	}

	/** The first fragment of the type in the manager or in its fragments' own managers. */
	private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
		// A null fragment list is treated as empty. Only fragments that have a host are searched
		// into, and a fragment's children are searched before its later siblings.
		for (Fragment f : manager.getFragments() == null ? List.<Fragment>of() : manager.getFragments()) {
			T found = type.isInstance(f) ? type.cast(f)
					: f == null || f.getHost() == null ? null : find(f.getChildFragmentManager(), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** Titles of the rows a song list holds, or none when the list is hidden. */
	public static List<String> titles(FragmentBaseSongList list) {
		ListView view = (ListView) list.v.findViewById(R.id.fd_list);
		List<String> titles = new ArrayList<String>();
		// Visibility is checked on every round, so a hidden list gives no titles even when its
		// adapter holds rows.
		for (int i = 0; view.getVisibility() == View.VISIBLE && i < view.getAdapter().getCount(); i++) {
			titles.add(((Song) view.getAdapter().getItem(i)).getTitle());
		}
		return titles;
	}

	/**
	 * type is used directly as the spinner position, and idling lets the search result reach the
	 * list before its titles are read.
	 */
	public static List<String> search(FragmentBaseSongList list, int type, String keyword) {
		((Spinner) list.v.findViewById(R.id.fp_search_type)).setSelection(type);
		list.setKeyword(keyword);
		list.search();
		ShadowLooper.idleMainLooper();
		return titles(list);
	}

	@Test
	public void homeListsTheFirstPageAndEachSearchTypeNarrowsIt() throws Exception {
		FragmentHome home = fragment(LaunchTest.launch(), FragmentHome.class);
		assertEquals(12, titles(home).size());
		// Song search ignores case: "QUIET" finds "Quiet rain".
		assertEquals(List.of("Quiet rain"), search(home, FragmentHome.SEARCH_SONG, "QUIET"));
		assertEquals(List.of("Night train"), search(home, FragmentHome.SEARCH_LYRIC, "whistles"));
		assertEquals(List.of("Little red kite", "Quiet rain"), search(home, FragmentHome.SEARCH_AUTHOR, "cora"));
		assertEquals(List.of("Counting sheep", "Open road"), search(home, FragmentHome.SEARCH_ARTIST, "frida"));
		assertEquals(List.of(), search(home, FragmentHome.SEARCH_ARTIST, "nobody"));
		// A search with no rows shows a message quoting the keyword.
		assertTrue(((TextView) home.v.findViewById(R.id.i_s_iv_msg)).getText().toString().contains("'nobody'"));
		// An empty keyword brings back all 12 songs.
		assertEquals(12, search(home, FragmentHome.SEARCH_SONG, "").size());
		// SongLoader run directly with an empty Song returns the same 12.
		assertEquals(12, new SongLoader(home.getActivity(), new Song(), 0, SongLoader.TASK_DISPLAY_DETAIL_SEARCH,
				false).execute().get().size());
	}

	@Test
	public void homeKeepsItsRowsWhenItsViewIsMadeAgain() {
		MainActivity main = LaunchTest.launch();
		FragmentHome home = fragment(main, FragmentHome.class);
		// Detaching and attaching rebuilds the view, and the rows must still be there afterwards.
		main.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
		assertEquals(12, titles(home).size());
	}

	@Test
	public void leavingWhileASearchWaitsCrashesNothing() throws Exception {
		LaunchTest.launch();
		// A second MainActivity, whose searches are typed but still waiting, is torn down below.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		List<Throwable> crashes = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		// Any exception on any thread is collected instead of escaping, and the old handler comes
		// back in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			((EditText) fragment(controller.get(), FragmentHome.class).v.findViewById(R.id.fp_search))
					.setText("rain");
			((EditText) fragment(controller.get(), FragmentListAuthor.class).getView()
					.findViewById(R.id.fa_search)).setText("an");
			controller.pause().stop().destroy();
			// Sleeping and then idling gives any waiting search time to run after destroy.
			Thread.sleep(1500);
			ShadowLooper.idleMainLooper();
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals(List.of(), crashes);
	}

	@Test
	public void scrollingToTheEndLoadsTheNextPageOnceAndStopsAtAnEmptyOne() {
		MainActivity main = LaunchTest.launch();
		// Adds 100 rows numbered 100 to 199, making 112 songs.
		new DbHelper(main).getWritableDatabase().execSQL("WITH RECURSIVE n(i) AS (SELECT 100 UNION ALL "
				+ "SELECT i + 1 FROM n WHERE i < 199) INSERT INTO arianglist "
				+ "SELECT i, 60000 + i, 'Extra ' || i, '', 'extra ' || i, 1, 1, 0, 0, 0 FROM n");
		FragmentHome home = fragment(main, FragmentHome.class);
		// The first page holds 100 of the 112 songs.
		assertEquals(100, search(home, FragmentHome.SEARCH_SONG, "").size());
		ListView list = (ListView) home.v.findViewById(R.id.fd_list);
		// After three scrolls, 112 titles that are all different show that the other 12 were added
		// once and that later scrolls added none.
		for (int i = 0; i < 3; i++) {
			list.setSelection(list.getCount() - 1);
			ShadowLooper.idleMainLooper();
		}
		assertEquals(112, new java.util.HashSet<String>(titles(home)).size());
		assertEquals(112, titles(home).size());
	}

	@Test
	public void heartStoresTheFavouriteAndFlagsPersonalForRefresh() throws Exception {
		MainActivity main = LaunchTest.launch();
		FragmentPersonal personal = fragment(main, FragmentPersonal.class);
		// Two songs start out liked.
		assertEquals(List.of("Morning tide", "Quiet rain"), titles(personal));
		// Row 0 is "Paper lanterns"; liking it flags Personal for refresh.
		row(fragment(main, FragmentHome.class), 0).findViewById(R.id.i_s_iv_favourite).performClick();
		assertEquals(1, main.getSharePrefUtit().getItem("personalneedrefresh", 0));
		// Selecting Personal refreshes it through a timer thread, so the test waits for the third
		// row.
		main.onTabSelected(1);
		waitFor(() -> titles(personal).size() == 3);
		assertEquals(List.of("Paper lanterns", "Morning tide", "Quiet rain"), titles(personal));
		// The refresh sets the flag back to 0.
		assertEquals(0, main.getSharePrefUtit().getItem("personalneedrefresh", 1));
	}

	/** Waits up to five seconds for what a timer thread hands to the main thread. */
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Up to 50 rounds of 100 ms; a timeout returns quietly, and the assertion after it fails.
		for (int i = 0; i < 50 && !done.getAsBoolean(); i++) {
			Thread.sleep(100);
			ShadowLooper.idleMainLooper();
		}
	}

	static View row(FragmentBaseSongList list, int index) {
		ListView view = (ListView) list.v.findViewById(R.id.fd_list);
		// Builds a fresh row view for index, with no view to recycle.
		return view.getAdapter().getView(index, null, view);
	}

	static DetailActivity openDetail(FragmentHome home, int index) {
		// Tapping the row starts DetailActivity, and its intent is used to build one.
		row(home, index).performClick();
		Intent intent = shadowOf(home.getActivity()).getNextStartedActivity();
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	static String text(DetailActivity detail, int id) {
		return ((TextView) detail.findViewById(id)).getText().toString();
	}

	static String lyric(DetailActivity detail) {
		// The lyric is read from the HTML last loaded into the WebView.
		return shadowOf((WebView) detail.findViewById(R.id.ad_title3)).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void detailShowsTheSongAndItsDecodedLyric() {
		FragmentHome home = fragment(LaunchTest.launch(), FragmentHome.class);
		DetailActivity detail = openDetail(home, 0);
		assertEquals("56920", text(detail, R.id.ad_tv_indentify));
		assertEquals("Paper lanterns", text(detail, R.id.ad_title));
		// Author and artist are formatted into the song_info string.
		assertEquals(detail.getString(R.string.song_info, "Anna Brook", "Blue Harbor"), text(detail, R.id.ad_title2));
		// Lyric lines are joined with <br/>.
		assertTrue(lyric(detail).contains("Paper lanterns drifting over the bay<br/>We count them one by one"));
		// Row 11 has no lyric and shows the msg_nolyric text.
		assertTrue(lyric(openDetail(home, 11)).contains(detail.getString(R.string.msg_nolyric)));
	}

	@Test
	public void playOpensThePlayerWithTheVideoIdOnlyWhenOnline() {
		FragmentHome home = fragment(LaunchTest.launch(), FragmentHome.class);
		DetailActivity detail = openDetail(home, 0);
		detail.findViewById(R.id.ad_fb_sing).performClick();
		Intent play = shadowOf(detail).getNextStartedActivity();
		// Online, Sing starts the YouTube player with the song's video id.
		assertEquals(YouTubeStandalonePlayer.ACTION_PLAY, play.getAction());
		assertEquals("pLnTrn01aB2", play.getStringExtra("video_id"));
		// Offline, Sing starts nothing and shows the no-internet toast.
		shadowOf((ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE))
				.setActiveNetworkInfo(null);
		detail.findViewById(R.id.ad_fb_sing).performClick();
		assertNull(shadowOf(detail).getNextStartedActivity());
		assertEquals(detail.getString(R.string.text_nointernet), ShadowToast.getTextOfLatestToast());
		// Row 3's song has no sing button at all.
		assertEquals(View.GONE, openDetail(home, 3).findViewById(R.id.ad_fb_sing).getVisibility());
	}

	static List<String> tap(FragmentPersonal personal, int id) {
		personal.v.findViewById(id).performClick();
		ShadowLooper.idleMainLooper();
		return titles(personal);
	}

	@Test
	public void personalQuickBarListsEachKindAndEmptyViewGoesHome() {
		MainActivity main = LaunchTest.launch();
		FragmentPersonal personal = fragment(main, FragmentPersonal.class);
		// Each quick-bar button lists a different kind of favourite.
		assertEquals(List.of("Silver road", "Night train", "Open road"), tap(personal, R.id.fp_fsing));
		assertEquals(List.of("Little red kite", "Quiet rain"), tap(personal, R.id.fp_fauthor));
		// Personal has its own search with the same search types.
		assertEquals(List.of("Quiet rain"), search(personal, FragmentPersonal.SEARCH_ARTIST, "blue"));
		assertEquals(List.of("Counting sheep", "Open road"), tap(personal, R.id.fp_fartist));
		assertEquals(List.of("Morning tide", "Quiet rain"), tap(personal, R.id.fp_fsong));
		assertEquals(List.of(), search(personal, FragmentPersonal.SEARCH_SONG, "nothing"));
		main.onTabSelected(1);
		// Tapping the empty view of an empty result moves the pager to Home, page 0.
		personal.v.findViewById(R.id.fd_empty).performClick();
		assertEquals(0, ((ViewPager) main.findViewById(R.id.ab_vp_pager)).getCurrentItem());
	}
}
