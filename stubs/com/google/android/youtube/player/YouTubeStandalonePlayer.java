package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the video player library: builds the intent that asks the player app to play a
 * video, carrying the video id and the other arguments.
 */
public final class YouTubeStandalonePlayer {
	public static final String ACTION_PLAY = "com.google.android.youtube.player.PLAY";

	public static Intent createVideoIntent(Activity activity, String developerKey,
			String videoId, int timeMillis, boolean autoplay, boolean lightboxMode) {
		return new Intent(ACTION_PLAY)
				.putExtra("developer_key", developerKey)
				.putExtra("video_id", videoId)
				.putExtra("start_time_millis", timeMillis)
				.putExtra("autoplay", autoplay)
				.putExtra("lightbox_mode", lightboxMode);
	}
}
