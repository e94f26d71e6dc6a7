/*
 * Stand-in for uCrop 2.2.0, whose only served build needs the old support library and native code: it keeps
 * the calls the app makes and crops in UCropActivity, keeping the whole frame as uCrop's default frame does.
 */
package com.yalantis.ucrop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

public class UCrop {
    static final String INPUT = "ucrop.InputUri", OUTPUT = "ucrop.OutputUri";
    static final String STATUS_BAR = "ucrop.StatusBarColor", TOOLBAR = "ucrop.ToolbarColor", WIDGET = "ucrop.WidgetColor";

    final Intent intent = new Intent();

    public static UCrop of(Uri source, Uri destination) {
        UCrop crop = new UCrop();
        crop.intent.putExtra(INPUT, source).putExtra(OUTPUT, destination);
        return crop;
    }

    public UCrop withOptions(Options options) {
        intent.putExtras(options.extras);
        return this;
    }

    public void start(Context context, Fragment fragment, int requestCode) {
        intent.setClass(context, UCropActivity.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    public static Uri getOutput(Intent result) {
        return result.getParcelableExtra(OUTPUT);
    }

    public static class Options {
        final Intent extras = new Intent();

        public void setStatusBarColor(int color) {
            extras.putExtra(STATUS_BAR, color);
        }

        public void setToolbarColor(int color) {
            extras.putExtra(TOOLBAR, color);
        }

        public void setToolbarWidgetColor(int color) {
            extras.putExtra(WIDGET, color);
        }
    }
}
