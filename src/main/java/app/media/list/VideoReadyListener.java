/*
 * Once a preview video is prepared, makes it loop, starts it and hides its progress bar.
 */
package app.media.list;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.ProgressBar;

class VideoReadyListener implements MediaPlayer.OnPreparedListener {
    final PreviewPagerAdapter pager;
    final ProgressBar progressBar;

    VideoReadyListener(PreviewPagerAdapter pager, ProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.setLooping(true);
            mp.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Runs after the try block, so the bar is hidden even when setLooping or start throws.
        progressBar.setVisibility(View.GONE);
    }
}
