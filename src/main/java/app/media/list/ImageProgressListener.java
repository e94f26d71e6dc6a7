/*
 * Hides the given progress bar once Glide has delivered a bitmap. Both callbacks return false, so
 * Glide still puts the bitmap or error on the target itself.
 */
package app.media.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class ImageProgressListener implements RequestListener<String, Bitmap> {
    final PreviewPagerAdapter pager;
    final ProgressBar progressBar;

    ImageProgressListener(PreviewPagerAdapter pager, ProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onException(Exception e, String model, Target<Bitmap> target, boolean isFirstResource) {
        // The progress bar is not touched on failure, and Glide's own failure handling runs on the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
