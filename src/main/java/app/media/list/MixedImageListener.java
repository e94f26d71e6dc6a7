package app.media.list;

import android.graphics.Bitmap;
import android.view.View;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class MixedImageListener implements RequestListener<String, Bitmap> {
    final MixedMediaAdapter adapter;
    final MixedMediaAdapter.MixedHolder holder;
    final int position;

    MixedImageListener(MixedMediaAdapter adapter, MixedMediaAdapter.MixedHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        holder.progress.setVisibility(View.GONE);
        return false;
    }
}
