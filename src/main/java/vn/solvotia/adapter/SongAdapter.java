/*
 * Abstract list adapter for Song rows. Each row shows the identification, the title with a
 * capitalised first letter, the intro, and a heart that reflects isLike. Tapping a row increments
 * a counter on the application instance and opens DetailActivity with the song. Tapping the heart
 * persists the toggle through ModelAriangSong, then flips the local flag and icon. Subclasses
 * decide through removeOnUnFavourite whether un-liked songs leave the list. The adapter also holds
 * an interstitial ad that requests a replacement each time one is closed.
 */
package vn.solvotia.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import info.cyviria.mykaraoke.DetailActivity;
import info.cyviria.mykaraoke.R;

import java.util.ArrayList;

import vn.solvotia.db.ModelAriangSong;
import vn.solvotia.model.Song;
import vn.solvotia.util.GlobalApplication;
import vn.solvotia.util.StringUtil;

public abstract class SongAdapter extends BaseAdapter {
	ArrayList<Song> data;
	private Context mContext;
	/**
	 * Database model used to persist each like toggle.
	 */
	private ModelAriangSong tblSong;
	/**
	 * Passed unchanged to toggleLike and not read anywhere else here.
	 */
	private int mCallFrom;
	private static final String TAG = "SongAdapter";
	private InterstitialAd mInterstitialAd;
	/**
	 * Set to true when a like changes while the item stays in the list; nothing in this class
	 * resets it.
	 */
	protected boolean modifyFavourite;

	public SongAdapter(Context context, ArrayList<Song> _data, int callFrom) {
		this.mContext = context;
		this.data = _data;
		tblSong = new ModelAriangSong(mContext);
		this.mCallFrom = callFrom;
		// The listener loads a new ad after each close, so the next show has a fresh ad ready.
		mInterstitialAd = new InterstitialAd(context);
		mInterstitialAd.setAdUnitId("YOUR_INTERSTITIAL_AD_UNIT_ID");
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// Load the next interstitial.
				requestNewInterstitial();
			}
		});
	}
	
	private void requestNewInterstitial() {
		AdRequest adRequest = new AdRequest.Builder().build();
		mInterstitialAd.loadAd(adRequest);
	}

	private void loadFullScreenAd() {
		// Shows the ad only if one has finished loading; otherwise the call does nothing.
		if (mInterstitialAd.isLoaded()) {
			mInterstitialAd.show();
		}
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Starts at -1 so that the first row built, index 0, animates with up_from_bottom.
	 */
	private int lastPosition = -1;
	
	@Override
	public View getView(final int index, View view, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated only when no recycled view is given. The text and listeners below
		// are reset on every call, so a recycled row never keeps an old song.
		if (view == null) {
			view = inflater.inflate(R.layout.item_song, null);
		}
		TextView identify = (TextView) view.findViewById(R.id.i_s_tv_indentify);
		String identification = String.valueOf(data.get(index).getIdentification());
		identify.setText(identification);
		TextView title = (TextView) view.findViewById(R.id.i_s_tv_label_songname);
		String label = String.valueOf(data.get(index).getTitle());
		title.setText(StringUtil.makeUpperCaseFirstChar(label));
		TextView intro = (TextView) view.findViewById(R.id.i_s_tv_intro);
		String strIntro = String.valueOf(data.get(index).getIntro());
		intro.setText(strIntro);
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Incremented on every row tap, before the detail screen starts.
				GlobalApplication.getInstance().mNumberGotoDetail++;
				Log.i("DetailActivity", ""
						+ GlobalApplication.getInstance().mNumberGotoDetail);

				Intent mainIntent = new Intent(mContext, DetailActivity.class);
				// The Song object itself travels as the extra to DetailActivity.
				mainIntent.putExtra("vn.solvotia.mykaraoke.extrasong", data.get(index));
				mContext.startActivity(mainIntent);
			}
		});
		final ImageView ivFavour = (ImageView) view.findViewById(R.id.i_s_iv_favourite);
		if (data.get(index).getIsLike() == 1) {
			ivFavour.setImageResource(R.drawable.ic_heart_active);
		} else {
			ivFavour.setImageResource(R.drawable.ic_heart_inactive);
		}
		ivFavour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// tempSong is the same object as the list entry, so setIsLike changes the list
				// directly. toggleLike receives it before the flip, so it sees the old isLike
				// value.
				Song tempSong = data.get(index);
				tblSong.toggleLike(mContext, tempSong, mCallFrom);
				// The check reads the state before the flip: an isLike of 1 becomes 0 with the
				// inactive heart, and 0 becomes 1 with the active heart.
				if (data.get(index).getIsLike() == 1) {
					ivFavour.setImageResource(R.drawable.ic_heart_inactive);
					tempSong.setIsLike(0);
				} else {
					ivFavour.setImageResource(R.drawable.ic_heart_active);
					tempSong.setIsLike(1);
				}
				// When the subclass keeps items, the entry stays and modifyFavourite is set.
				// Otherwise only un-liked songs are removed; newly liked ones stay without marking
				// the flag.
				if (!removeOnUnFavourite()) {
					data.set(index, tempSong);
					modifyFavourite = true;
				} else {
					if (tempSong.getIsLike() == 0) {
						// Removal shifts the later indexes, and notifyDataSetChanged rebuilds the
						// rows so their captured index matches the list again.
						data.remove(index);
						notifyDataSetChanged();
					}
				}
			}
		});
		// an animation to listview item
		Animation animation = AnimationUtils.loadAnimation(mContext,
				(index > lastPosition) ? R.anim.up_from_bottom
						: R.anim.down_from_top);
		view.startAnimation(animation);
		// Storing this index lets the next call compare it and slide upward when scrolling down.
		lastPosition = index;
		return view;
	}

	/**
	 * when using adapter in activity LikeActivity and user unfavourite the song, 
	 * the song will be disappeared.
	 * @return true if disappear, false otherwise
	 */
	public abstract boolean removeOnUnFavourite();

}
