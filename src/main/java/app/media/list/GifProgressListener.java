package app.media.list;

import android.view.View;
import android.widget.ProgressBar;

class GifProgressListener implements d.d.a.h.d_2<String, d.d.a.d.d.d.b_2> {
    final PreviewPagerAdapter pager;
    final ProgressBar progressBar;

    GifProgressListener(PreviewPagerAdapter pager, ProgressBar progressBar) {
        this.pager = pager;
        this.progressBar = progressBar;
    }

    @Override
    public boolean a(Exception e, String model, d.d.a.h.b.j<d.d.a.d.d.d.b_2> target, boolean isFirstResource) {
        return false;
    }

    @Override
    public boolean a(d.d.a.d.d.d.b_2 resource, String model, d.d.a.h.b.j<d.d.a.d.d.d.b_2> target, boolean isFromMemoryCache, boolean isFirstResource) {
        progressBar.setVisibility(View.GONE);
        return false;
    }
}
