/*
 * Starts a prepared MediaPlayer looping for the Graduate screen, printing and swallowing any
 * exception thrown while starting.
 */
package com.bramerel.allartinone.effect;

import android.media.MediaPlayer;

class LoopingPlayerListener implements MediaPlayer.OnPreparedListener {
	final Graduate owner;
	LoopingPlayerListener(final Graduate owner) { this.owner = owner; }

	@Override
	public void onPrepared(MediaPlayer mp) {
		try {
			mp.setLooping(true);
			mp.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
