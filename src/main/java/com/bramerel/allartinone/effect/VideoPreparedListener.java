/*
 * Once the Primary preview video is prepared, loops and starts it, then hides the host's progress
 * bar and the placeholder image over the video, even if starting the player threw.
 */
package com.bramerel.allartinone.effect;

import android.media.MediaPlayer;
import android.view.View;

class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
	final Primary host;

	VideoPreparedListener(final Primary host) {
		this.host = host;
	}

	@Override
	public void onPrepared(MediaPlayer mediaPlayer) {
		try {
			mediaPlayer.setLooping(true);
			mediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
		host.progressBar.setVisibility(View.GONE);
		host.videoHolder.setVisibility(View.GONE);
	}
}
