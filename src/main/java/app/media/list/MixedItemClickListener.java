package app.media.list;

import android.view.View;

class MixedItemClickListener implements View.OnClickListener {
    final MixedMediaAdapter adapter;
    final int position;

    MixedItemClickListener(MixedMediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.listener.onItemClick(position);
    }
}
