package app.media.list;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

class ImageProgressListener implements d.d.a.h.d_2<String, Bitmap> {
    final PreviewPagerAdapter pager;
    final ProgressBar progressBar;

    ImageProgressListener(PreviewPagerAdapter pager, ProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public boolean a(Exception e, String model, d.d.a.h.b.j<Bitmap> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(Bitmap resource, String model, d.d.a.h.b.j<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
