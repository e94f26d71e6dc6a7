/*
 * Click handler that forwards a thumbnail tap, with the position captured at bind time, to the
 * adapter's ImageListener.
 */
package app.media.list;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final ImageAdapter adapter;
    final int position;

    ImageClickListener(ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
