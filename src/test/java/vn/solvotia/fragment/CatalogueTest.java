/*
 * Drives the catalogue screens of a launched MainActivity, ChooseActivity and
 * CatalogueDetailActivity under Robolectric, and checks what their lists hold against the data
 * LaunchTest.launch provides. names reads a list fragment's data directly, and open taps a row and
 * builds the detail activity from the intent that tap started, returning its song titles. The
 * helpers fragment, titles, search and waitFor come from SongListTest; waitFor is used after
 * search text changes, since filtering does not finish at once. Letter headers are entries in the
 * same data list as the names, so expected lists interleave them.
 */
package vn.solvotia.fragment;

import static info.cyviria.mykaraoke.SongListTest.fragment;
import static info.cyviria.mykaraoke.SongListTest.search;
import static info.cyviria.mykaraoke.SongListTest.titles;
import static info.cyviria.mykaraoke.SongListTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import info.cyviria.mykaraoke.CatalogueDetailActivity;
import info.cyviria.mykaraoke.ChooseActivity;
import info.cyviria.mykaraoke.LaunchTest;
import info.cyviria.mykaraoke.MainActivity;
import info.cyviria.mykaraoke.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.model.Author;

/** Authors and artists, volumes and categories, catalogue detail, choose artists. */
@RunWith(RobolectricTestRunner.class)
public class CatalogueTest {

	/**
	 * Reads list.data rather than the views, so letter headers such as "#" count as entries and a
	 * filter shows up as soon as the data changes.
	 */
	static List<String> names(FragmentAuthorAtirtVolBaseList list) {
		List<String> titles = new ArrayList<String>();
		for (AuthorAtirst item : list.data) {
			titles.add(item.getTitle());
		}
		return titles;
	}

	/** Taps a catalogue row and returns the song titles of the screen it opens. */
	static List<String> open(Activity main, ListView list, int index) {
		// The row is built fresh with no convert view and clicked directly. ListView's item-click
		// listener is not involved, so this only starts an activity if the adapter sets a click
		// listener on the row itself.
		list.getAdapter().getView(index, null, list).performClick();
		// getNextStartedActivity removes the intent it returns, so each call to open consumes the
		// one its own tap started.
		Intent intent = shadowOf(main).getNextStartedActivity();
		return titles(fragment(Robolectric.buildActivity(CatalogueDetailActivity.class, intent)
				.setup().get(), FragmentHome.class));
	}

	@Test
	public void authorsHaveLetterHeadersSidebarAndKeywordSearchAndOpenTheirSongs() throws Exception {
		MainActivity main = LaunchTest.launch();
		FragmentListAuthor authors = fragment(main, FragmentListAuthor.class);
		// "2Hands Collective" sits under "#", so a name that starts with a digit is grouped under
		// that header, ahead of the letters.
		assertEquals(List.of("#", "2Hands Collective", "A", "Anna Brook", "B", "Ben Tallis", "C",
				"Cora Lindt", "D", "Dario Venn"), names(authors));
		LinearLayout side = (LinearLayout) authors.v.findViewById(R.id.sideIndex);
		// The y position is the sidebar height divided by 27 in integer arithmetic, then
		// multiplied by 3.5; a height of 540 gives 20 × 3.5 = 70. The assertion below expects that
		// point to select C.
		MotionEvent touchC = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5,
				side.getHeight() / 27 * 3.5f, 0);
		side.dispatchTouchEvent(touchC);
		// A sidebar touch narrows the list to one section, its header and its names, rather than
		// scrolling to it.
		assertEquals(List.of("C", "Cora Lindt"), names(authors));
		// Index 1 is Cora Lindt, because the section filter left "C" at index 0.
		assertEquals(List.of("Little red kite", "Quiet rain"), open(main, authors.mList, 1));
		EditText search = (EditText) authors.v.findViewById(R.id.fa_search);
		search.setText("an");
		// Search results hold no headers. "an" matches "2Hands Collective" as well as "Anna
		// Brook", so the keyword is matched anywhere in the name, without regard to case.
		waitFor(() -> names(authors).contains("Anna Brook"));
		assertEquals(List.of("2Hands Collective", "Anna Brook"), names(authors));
		search.setText("nobody");
		waitFor(() -> names(authors).isEmpty());
		assertEquals(List.of(), names(authors));
		// After a search has emptied the list, a sidebar touch brings section C back, so the
		// letter filter works from the full author set and not from the search results.
		side.dispatchTouchEvent(touchC);
		assertEquals(List.of("C", "Cora Lindt"), names(authors));
		assertEquals(List.of("B", "Blue Harbor", "C", "Clara Vance", "D", "DJ Kestrel", "E", "Evan Moss",
				"F", "Frida Hale"), names(fragment(main, FragmentListArtist.class)));
	}

	@Test
	public void volumesAndCategoriesOpenTheirSongs() {
		MainActivity main = LaunchTest.launch();
		// The volume and category fragments both use R.id.fv_list, so each lookup starts from its
		// own fragment's view.
		ListView vols = (ListView) fragment(main, FragmentListVol.class).getView().findViewById(R.id.fv_list);
		assertEquals(List.of("Paper lanterns", "Morning tide", "Silver road", "Silver road remix"),
				open(main, vols, 0));
		assertEquals(List.of("Little red kite", "Harvest moon waltz", "Night train"), open(main, vols, 1));
		ListView categories = (ListView) fragment(main, FragmentListCategory.class).getView()
				.findViewById(R.id.fv_list);
		assertEquals(List.of("Little red kite", "Counting sheep"), open(main, categories, 4));
		assertEquals(List.of("Silver road remix"), open(main, categories, 5));
	}

	@Test
	public void catalogueDetailSearchesWithinTheAuthorAndGoesBack() {
		// launch is called only for the data it sets up; the detail screen is then built directly,
		// with an Author passed under the extra key the activity reads.
		LaunchTest.launch();
		Author ben = new Author();
		ben.setTitle("Ben Tallis");
		ben.setSearch("ben tallis");
		CatalogueDetailActivity detail = Robolectric.buildActivity(CatalogueDetailActivity.class,
				new Intent().putExtra("vn.solvotia.mykaraoke.extrasong", ben)).setup().get();
		FragmentHome home = fragment(detail, FragmentHome.class);
		assertEquals(List.of("Silver road", "Silver road remix", "Night train"), titles(home));
		// The artist search runs only inside Ben Tallis's three songs; "kestrel" keeps one of
		// them.
		assertEquals(List.of("Silver road remix"), search(home, FragmentHome.SEARCH_ARTIST, "kestrel"));
		// An empty song query matches every song of the author rather than none.
		assertEquals(3, search(home, FragmentHome.SEARCH_SONG, "").size());
		home.v.findViewById(R.id.fp_back).performClick();
		assertTrue(detail.isFinishing());
	}

	@Test
	public void catalogueListsComeBackWhenTheActivityOrItsViewIsMadeAgain() {
		LaunchTest.launch();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// recreate destroys the activity and builds it again. The detach and attach below then
		// tear down and rebuild only the catalogue fragment's view, and the nested author list
		// must refill after both.
		controller.recreate();
		MainActivity main = controller.get();
		FragmentCataloge catalogue = fragment(main, FragmentCataloge.class);
		main.getSupportFragmentManager().beginTransaction().detach(catalogue).commitNow();
		main.getSupportFragmentManager().beginTransaction().attach(catalogue).commitNow();
		FragmentListAuthor authors = fragment(main, FragmentListAuthor.class);
		// Index 1 is checked because index 0 is the "#" header.
		assertEquals("2Hands Collective", names(authors).get(1));
		assertTrue(authors.getView().isShown());
	}

	@Test
	public void chooseListsArtistsWithCheckBoxesAndATapTogglesOne() throws Exception {
		LaunchTest.launch();
		ActivityController<ChooseActivity> controller = Robolectric.buildActivity(ChooseActivity.class).setup();
		controller.recreate();
		ChooseActivity choose = controller.get();
		// ChooseActivity hosts one fragment, and its artist list carries no letter headers, unlike
		// the one on the main screen.
		assertEquals(1, choose.getSupportFragmentManager().getFragments().size());
		FragmentListArtist artists = fragment(choose, FragmentListArtist.class);
		assertEquals(List.of("Blue Harbor", "Clara Vance", "DJ Kestrel", "Evan Moss", "Frida Hale"),
				names(artists));
		View row = artists.mList.getAdapter().getView(0, null, artists.mList);
		CheckBox box = (CheckBox) row.findViewById(R.id.i_a_choose);
		assertEquals(View.VISIBLE, box.getVisibility());
		assertFalse(box.isChecked());
		// The tap must both check the box and set selected on the matching data item, since other
		// code reads the choice from data.
		row.performClick();
		assertTrue(box.isChecked());
		assertTrue(artists.data.get(0).getSelected());
		((EditText) artists.v.findViewById(R.id.fa_search)).setText("clara");
		waitFor(() -> !names(artists).contains("Blue Harbor"));
		assertEquals(List.of("Clara Vance"), names(artists));
	}
}
