/*
 * Shows one song's details and lyrics, and offers YouTube playback, a favourite toggle, a banner
 * ad and full-screen ads. onCreate reads the Song from the intent and fills in its YouTube id,
 * author and artist by looking them up by song id. dataToView then renders the text fields and the
 * lyric, which is read from an asset file named after the song id and run through decode. An
 * interstitial ad is loaded at the start and reloaded each time one closes. It is shown four
 * seconds after opening when the application-wide visit counter allows it, and four seconds after
 * video playback starts.
 */
package info.cyviria.mykaraoke;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeStandalonePlayer;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import vn.solvotia.db.ModelAriangSong;
import vn.solvotia.db.ModelArtist;
import vn.solvotia.db.ModelAuthor;
import vn.solvotia.db.Youtube;
import vn.solvotia.model.Song;
import vn.solvotia.util.Common;
import vn.solvotia.util.GlobalApplication;
import vn.solvotia.util.StringUtil;

public class DetailActivity extends Activity {


	public int mNumberOfClick=0;
	
	private Song mSong;
	private InterstitialAd mInterstitialAd;
	private static final String TAG="DetailActivity";
/**
 * Each call starts a fresh load into the same interstitial, so isLoaded reports on the latest
 * request.
 */
private void requestNewInterstitial(){
  AdRequest adRequest = new AdRequest.Builder().build();
	
  mInterstitialAd.loadAd(adRequest);
}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_detail);
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId("YOUR_AD_UNIT_ID");
		mInterstitialAd.setAdListener(new AdListener() { 
			   @Override
			   public void onAdClosed() {   
			    requestNewInterstitial();
			   }
			});
		requestNewInterstitial();
		Handler hdd = new Handler();
		hdd.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// The ad shows only when the counter is a multiple of 3 and no ad was shown yet
				// for that count. For example, a count of 6 with 3 stored shows the ad and stores
				// 6, and a later visit while the count is still 6 shows nothing.
				if (GlobalApplication.getInstance().mNumberGotoDetail % 3 == 0
						&& GlobalApplication.getInstance().isLoadedBeginAd != GlobalApplication
								.getInstance().mNumberGotoDetail){
					Log.i(TAG, "Load ad luc moi vao ung dung " + GlobalApplication.getInstance().mNumberGotoDetail);
					loadFullScreenAd();
					GlobalApplication.getInstance().isLoadedBeginAd=GlobalApplication.getInstance().mNumberGotoDetail;
				}
			}
		}, 4000);
		
		// Same banner rule as the shared base screen: load it only with a connection, otherwise
		// hide it.
		AdView mAdView = (AdView) findViewById(R.id.ab_adview);
		if (Common.haveInternet(this)) {
			AdRequest adRequest = new AdRequest.Builder().build();

			// Start loading the ad in the background.
			mAdView.loadAd(adRequest);
		} else {
			mAdView.setVisibility(View.GONE);
		}

	
		TextView mActionBarTitle = (TextView) findViewById(R.id.ad_actionbar_title);

		Bundle b = getIntent().getExtras();
		if (b != null) {
			mSong = (Song) b.getParcelable("vn.solvotia.mykaraoke.extrasong");
			if (mSong == null)
				{
				super.onBackPressed();
				Toast.makeText(this, getString(R.string.error),
						Toast.LENGTH_SHORT).show();
			}
		}

		mActionBarTitle.setText(StringUtil.makeUpperCaseFirstChar(mSong.getTitle()));

		Youtube mYoutubeTbl = new Youtube(this);
		// All three values are looked up by song id and replace whatever the passed Song held.
		mSong.setYoutubeid(mYoutubeTbl.getItemBySongId(mSong.getID()));
		ModelAuthor ma = new ModelAuthor(this);
		mSong.setAuthor(ma.getItemBySongId(mSong.getID()));
		ModelArtist mat = new ModelArtist(this);
		mSong.setArtist(mat.getItemBySongId(mSong.getID()));

		// With a video id, the guide overlay fades out after 4 seconds; without one, both the
		// guide and the sing button are hidden.
		if (!mSong.getYoutubeid().equals("")) {
			Handler hd = new Handler();
			hd.postDelayed(new Runnable() {

				@Override
				public void run() {
					Animation a = AnimationUtils.loadAnimation(
							DetailActivity.this, R.anim.disappear);
					a.reset();
					View v = findViewById(R.id.ad_fb_guide);
					v.setAnimation(a);
					v.startAnimation(a);
					// The view is set to GONE as soon as the fade starts, not when it ends.
					v.setVisibility(View.GONE);
				}
			}, 4000);
		} else {
			findViewById(R.id.ad_fb_guide).setVisibility(View.GONE);
			findViewById(R.id.ad_fb_sing).setVisibility(View.GONE);
		}

		// An isLike of 0 shows the outline heart, and any other value shows the active heart.
		if (mSong.getIsLike() == 0)
			((ImageView) findViewById(R.id.ad_actionbar_ficon))
					.setImageResource(R.drawable.ic_heart_white);
		else {
			((ImageView) findViewById(R.id.ad_actionbar_ficon))
					.setImageResource(R.drawable.ic_heart_active2);
		}

		dataToView();

	}



	private void dataToView() {
		((TextView) findViewById(R.id.ad_tv_indentify)).setText(String
				.valueOf(mSong.getIdentification()));
		((TextView) findViewById(R.id.ad_title)).setText(StringUtil.makeUpperCaseFirstChar(mSong
				.getTitle()));
		((TextView) findViewById(R.id.ad_title2)).setText(String.format(
				getString(R.string.song_info), mSong.getAuthor(),
				mSong.getArtist()));

		// The decoded lyric is already HTML with line breaks, so it is only wrapped in a centred
		// block.
		String htmlLyric = "<div style=\"text-align: center;\">"
				+ getLyric(mSong.getID()) + "</div>";
		WebView webview = (WebView) findViewById(R.id.ad_title3);

		webview.loadDataWithBaseURL("", htmlLyric, "text/html", "UTF-8", "");

	}

	private void loadFullScreenAd() {
// If no ad has finished loading, nothing is shown and there is no retry here.
if(mInterstitialAd.isLoaded()){
	Log.i(TAG, "Load ad thanh cong " + GlobalApplication.getInstance().mNumberGotoDetail);
	mInterstitialAd.show();
}
else{
	Log.i(TAG, "Load ad that bai " + GlobalApplication.getInstance().mNumberGotoDetail);
}
	}

	public void actionPlayVideo(View v) {
		if (Common.haveInternet(this)) {
			// The video starts at 0 ms with autoplay on and lightbox mode off, and the ad check is
			// scheduled 4 seconds after the player launches.
			Intent intent = YouTubeStandalonePlayer.createVideoIntent(
					DetailActivity.this, "YOUR_YOUTUBE_API_KEY",
					mSong.getYoutubeid(), 0, true, false);
			startActivity(intent);
			Handler h1 = new Handler();
			h1.postDelayed(new Runnable() {

				@Override
				public void run() {
					loadFullScreenAd();

				}
			}, 4000);
		} else {
			Toast.makeText(this, getString(R.string.text_nointernet),
					Toast.LENGTH_SHORT).show();
		}
	}

	public void actionOnBackPress(View v) {
		onBackPressed();
	}

	/**
	 * The database toggle runs first. The toast, the icon and the local isLike value are then
	 * chosen from the value before the flip, so 0 means the song was just added to favourites.
	 */
	public void actionToggleLike(View v) {
		ModelAriangSong model = new ModelAriangSong(this);
		model.toggleLike(this, mSong, ModelAriangSong.CALL_TOOGLEFAVOUR_FROM_DETAIL);
		if (mSong.getIsLike() == 0) {
			Toast.makeText(this, getString(R.string.text_added_favour),
					Toast.LENGTH_SHORT).show();
			((ImageView) v).setImageResource(R.drawable.ic_heart_active2);
			mSong.setIsLike(1);
		} else {
			Toast.makeText(this, getString(R.string.text_removed_favour),
					Toast.LENGTH_SHORT).show();
			((ImageView) v).setImageResource(R.drawable.ic_heart_white);
			mSong.setIsLike(0);
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.right_slide_in, R.anim.right_slide_out);
	}

	/**
	 * Lines are joined with no separator, so line breaks in the asset are lost and only the "|"
	 * marks become breaks in decode. Any failure, such as a missing asset, returns the no-lyric
	 * message.
	 */
	private String getLyric(int songid) {
		String ret = "";
		try {
			InputStream fileStream = getAssets().open("" + songid);
			BufferedReader r = new BufferedReader(new InputStreamReader(
					fileStream));
			StringBuilder fileI = new StringBuilder();
			String line;
			while ((line = r.readLine()) != null) {
				fileI.append(line);
			}
			r.close();
			ret = String.valueOf(fileI);
			ret = decode(ret);

		} catch (Exception ex) {
			ex.printStackTrace();
			ret = getString(R.string.msg_nolyric);
		}
		return ret;

	}

	/**
	 * Moves each ASCII letter 13 places within its own case and wraps around the alphabet, so
	 * applying it twice gives back the input. For example, 'a' (97) becomes 'n' (110) and 'N' (78)
	 * becomes 'A' (65). Other characters are unchanged, and every "|" becomes an HTML line break.
	 */
	public String decode(String encodedString) {
		StringBuilder builderDecode = new StringBuilder(encodedString);
		for (int i = 0; i < encodedString.length(); i++) {
			char charatIndex = encodedString.charAt(i);
			if (charatIndex >= 97 && charatIndex <= 109) {
				builderDecode.setCharAt(i, (char) (charatIndex + 13));
			} else if (charatIndex >= 65 && charatIndex <= 77) {
				builderDecode.setCharAt(i, (char) (charatIndex + 13));
			}

			else if (charatIndex >= 110 && charatIndex <= 122) {
				builderDecode.setCharAt(i, (char) (charatIndex - 13));
			}
			// if letter present in (N-Z) sub 13
			else if (charatIndex >= 78 && charatIndex <= 90) {
				builderDecode.setCharAt(i, (char) (charatIndex - 13));
			}
		}
		return builderDecode.toString().replace("|", "<br/>");
	}

	@Override
	protected void onStop() {
			super.onStop();
	}

	@Override
	protected void onDestroy() {
	
		super.onDestroy();
	}

}
