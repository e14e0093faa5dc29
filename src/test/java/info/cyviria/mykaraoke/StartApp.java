/*
 * Launches the main screen through LaunchTest.launch, prints its title, each tab label and the
 * three text fields of every song row then on screen, and renders the whole window into a PNG
 * file. The window is drawn twice into one bitmap, the second time after the main looper has run
 * for a second, so the saved image shows the rows in their final place. The screen size comes from
 * the Config qualifiers.
 */
package info.cyviria.mykaraoke;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;

import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The README's start command, not a test: starts the app as the launcher does, prints what the
 * main screen shows and saves it as target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartApp {

	@Test
	public void start() throws Exception {
		// The window must already be laid out when launch returns: the bitmap takes the decor
		// view's width and height, and Bitmap.createBitmap throws on a zero size.
		MainActivity main = LaunchTest.launch();
		View root = main.getWindow().getDecorView();
		System.out.println("Title: " + ((TextView) main.findViewById(R.id.ab_actionbar_title)).getText());
		// The strip's first child is the LinearLayout holding one view per tab; the cast in the
		// loop below requires each tab to be a TextView.
		LinearLayout tabs = (LinearLayout) ((PagerSlidingTabStrip) main
				.findViewById(R.id.ab_actionbar_tabs)).getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			System.out.println("Tab: " + ((TextView) tabs.getChildAt(i)).getText());
		}
		ListView songs = (ListView) main.findViewById(R.id.fd_list);
		// A ListView's children are only the rows built for the visible area, not the adapter's
		// full count, so songs scrolled out of view are not printed.
		for (int i = 0; i < songs.getChildCount(); i++) {
			View row = songs.getChildAt(i);
			System.out.println("Song: " + ((TextView) row.findViewById(R.id.i_s_tv_indentify)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.i_s_tv_label_songname)).getText()
					+ "  " + ((TextView) row.findViewById(R.id.i_s_tv_intro)).getText());
		}
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		// The first draw happens before the looper is idled, so it can catch rows mid-animation;
		// the second draw paints over the same bitmap.
		root.draw(new Canvas(bitmap));
		// the rows slide in from the first frame on: draw again once they have arrived
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		root.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and FileOutputStream fails if target does
		// not exist; try-with-resources closes the stream even when compress throws. PNG is
		// lossless, so the quality of 100 has no effect.
		try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Saved target/main-screen.png");
	}
}
