/*
 * Shows a song list filtered by one catalogue entry passed in the intent under the extrasong key.
 * onCreate works out whether the parcelable is an artist, an author, a volume range or a category.
 * It builds a Song object from that entry to use as the filter, and it hosts a FragmentHome built
 * with this filter in a frame created in code. Back navigation, whether it comes from the system
 * or from a layout click handler, plays the slide animation.
 */
package info.cyviria.mykaraoke;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import vn.solvotia.fragment.FragmentHome;
import vn.solvotia.interfaces.AuthorAtirst;
import vn.solvotia.model.Artist;
import vn.solvotia.model.Author;
import vn.solvotia.model.Cate;
import vn.solvotia.model.Song;
import vn.solvotia.model.Vol;

public class CatalogueDetailActivity extends ActionBarActivity {

	/**
	 * Defaults to 0, which equals TYPE_AUTHOR.
	 */
	private int mType;
	/**
	 * Fixed id given to the frame built in code, so the fragment transaction below can target it.
	 */
	private static final int CONTENT_VIEW_ID = 10101010;
	private static final int TYPE_AUTHOR = 0;
	private static final int TYPE_ARTIST = 1;
	private static final int TYPE_VOL = 2;
	private static final int TYPE_CAT = 3;
	private AuthorAtirst mData;
	private static final String TAG = "CatalogueDetailActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			Parcelable item = b.getParcelable("vn.solvotia.mykaraoke.extrasong");
			// With no item under the key, the activity goes back and shows an error toast.
			if (item == null)
				{
				super.onBackPressed();
				Toast.makeText(this, getString(R.string.error),
						Toast.LENGTH_SHORT).show();
			} else {
				Artist art;
				// Each failed cast throws a ClassCastException and falls through to the next type;
				// the first cast that succeeds sets mData and mType. If no type matches, the
				// activity goes back with an error toast.
				try {
					art = (Artist) item;
					mData = art;
					mType = TYPE_ARTIST;
					Log.i(TAG, "casted to artist");
				} catch (Exception ex) {
					try {
						Author at = (Author) item;
						mData = at;
						Log.i(TAG, "casted to Author");
						mType = TYPE_AUTHOR;
					} catch (Exception exx) {
						try {
							Vol vol = (Vol) item;
							mData = vol;
							Log.i(TAG, "casted to Vol");
							mType = TYPE_VOL;
						} catch (Exception exxx) {
							try {
								Cate cat = (Cate) item;
								mData = cat;
								Log.i(TAG, "casted to Cate ");
								mType = TYPE_CAT;
							} catch (Exception exxxx) {
								Log.i(TAG, "not recogize");
								super.onBackPressed();
								Toast.makeText(this, getString(R.string.error),
										Toast.LENGTH_SHORT).show();
							}
						}
					}

				}
			}
		}

		FrameLayout frame = new FrameLayout(this);
		frame.setId(CONTENT_VIEW_ID);
		setContentView(frame, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));

		// Only on first creation; after recreation the fragment manager restores the fragment, and
		// adding it again would stack a second copy.
		if (savedInstanceState == null) {
			Song filter = new Song();
			switch (mType) {
			case TYPE_AUTHOR:
				filter.setAuthor(mData.getSearch());
				break;

			case TYPE_ARTIST:
				filter.setArtist(mData.getSearch());
				break;

			// A volume entry filters by its min-to-max range instead of by a search string.
			case TYPE_VOL:
				Vol v = (Vol) mData;
				filter.setMaxVol(v.getMax());
				filter.setMinVol(v.getMin());
				break;

			case TYPE_CAT:
				Cate c = (Cate) mData;
				filter.setCategory(c.getId());
				// Category ids above 5 also filter by title search text, while ids 5 and below
				// filter by category id alone. For example, id 7 sets category 7 and its search
				// text, and id 3 sets only category 3.
				if (c.getId() > 5)
					filter.setTitleSearch(c.getSearch());
				break;

			}

			Fragment newFragment = new FragmentHome(filter);
			getSupportFragmentManager().beginTransaction()
					.add(CONTENT_VIEW_ID, newFragment).commit();

		}

		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}

	/**
	 * Takes a View so a layout onClick attribute can call it.
	 */
	public void actionOnBackPress(View v) {
		onBackPressed();
	}

}
