package org.java.common;

import android.app.Activity;
import android.content.Context;
import android.view.View;

// opens the store page of an in-house ad's app, and closes the ad's activity when there is one
class StoreClickListener implements View.OnClickListener {
    final Context context;
    final String packageName;
    final Activity closing;

    StoreClickListener(Context context, String packageName, Activity closing) {
        this.context = context;
        this.packageName = packageName;
        this.closing = closing;
    }

    @Override
    public void onClick(View v) {
        AdManager.getInstance().openStore(context, packageName);
        if (closing != null) closing.finish();
    }
}
