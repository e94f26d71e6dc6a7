/*
 * Click handler that passes the adapter's current extension and the bound position to its
 * SelectListener.
 */
package app.media.list;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final MediaAdapter adapter;
    final int position;

    ItemClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onSelect(adapter.extension, position);
    }
}
