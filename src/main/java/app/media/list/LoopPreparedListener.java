/*
 * Plays a prepared video muted and looping. Any exception from the player is printed and otherwise
 * ignored.
 */
package app.media.list;

import android.media.MediaPlayer;

class LoopPreparedListener implements MediaPlayer.OnPreparedListener {
    final MediaAdapter adapter;

    LoopPreparedListener(MediaAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            // Volume 0 on both channels mutes playback.
            mp.setVolume(0, 0);
            mp.setLooping(true);
            mp.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
