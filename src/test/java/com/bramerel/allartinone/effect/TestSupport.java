package com.bramerel.allartinone.effect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;

import androidx.core.content.FileProvider;

import effectserver.EffectServer;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.java.common.AdManager;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

// The effect server in-process, and the addresses that decoding the hidden strings would have given.
final class TestSupport {
    static EffectServer server;

    static EffectServer server() throws Exception {
        if (server == null) server = new EffectServer(0);
        return server;
    }

    // a fresh AdManager, as a new process would have
    static AdManager freshAdManager() throws Exception {
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AdManager manager = AdManager.getInstance();
        manager.designWidth = 720;
        manager.designHeight = 1280;
        return manager;
    }

    // behind the hidden-strings gate: the server's addresses, as Start and loadConfig would set them
    static AdManager gate() throws Exception {
        AdManager manager = freshAdManager();
        String[] tabs = server().serverPaths();
        manager.catalogueUrl = tabs[0] + tabs[1];
        manager.previewBaseUrl = tabs[0] + tabs[2];
        manager.serverPaths = tabs;
        // as on a device, the public folders lie under the external storage root that FileProvider shares from
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // and FileProvider, which keeps its roots for the process, finds this test's storage
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        return manager;
    }

    // runs the main looper until the condition holds, letting background tasks finish
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    // the program's way to the home screen: Start behind the gate, then Main from the intent Start sent
    static Main openMain() throws Exception {
        AdManager manager = gate();
        Start start = Robolectric.buildActivity(Start.class).setup().get();
        manager.serverPaths = server().serverPaths();
        return Robolectric.buildActivity(Main.class, nextStarted(start)).setup().get();
    }

    static Intent nextStarted(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    static File photo(File file, int width, int height, int color) throws Exception {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return file;
    }

    static int gray(int color) {
        return (Color.red(color) * 299 + Color.green(color) * 587 + Color.blue(color) * 114) / 1000;
    }
}
