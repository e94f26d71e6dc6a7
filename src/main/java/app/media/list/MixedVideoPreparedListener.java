package app.media.list;

import android.media.MediaPlayer;
import android.view.View;

class MixedVideoPreparedListener implements MediaPlayer.OnPreparedListener {
    final MixedMediaAdapter adapter;
    final MixedMediaAdapter.MixedHolder holder;
    final int position;

    MixedVideoPreparedListener(MixedMediaAdapter adapter, MixedMediaAdapter.MixedHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.setVolume(0, 0);
            mp.setLooping(true);
            mp.start();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        holder.progress.setVisibility(View.GONE);
        holder.videoHolder.setVisibility(View.GONE);
    }
}
