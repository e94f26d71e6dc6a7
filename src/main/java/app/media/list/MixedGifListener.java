package app.media.list;

import android.view.View;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MixedGifListener implements RequestListener<String, GifDrawable> {
    final MixedMediaAdapter adapter;
    final MixedMediaAdapter.MixedHolder holder;
    final int position;

    MixedGifListener(MixedMediaAdapter adapter, MixedMediaAdapter.MixedHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        return false;
    }
}
