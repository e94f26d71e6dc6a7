/*
 * Hides the given progress bar once Glide has delivered a GIF. Both callbacks return false, so
 * Glide still sets the result or error on the target itself.
 */
package app.media.list;

import android.view.View;
import android.widget.ProgressBar;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class GifProgressListener implements RequestListener<String, GifDrawable> {
    final PreviewPagerAdapter pager;
    final ProgressBar progressBar;

    GifProgressListener(PreviewPagerAdapter pager, ProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
        // The progress bar is not touched on failure, and Glide's own failure handling runs on the
        // target.
        return false;
    }

    @Override
    public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
