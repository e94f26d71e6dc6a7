package org.java.common;

import android.app.Application;
import android.content.SharedPreferences;

public class EffectApplication extends Application {
    private static EffectApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static EffectApplication getInstance() {
        return instance;
    }

    private static SharedPreferences settings() {
        return instance.getSharedPreferences("settings", MODE_PRIVATE);
    }

    public static boolean isPurchased() {
        return settings().getBoolean("purchased", false);
    }

    public static void setPurchased(boolean purchased) {
        settings().edit().putBoolean("purchased", purchased).apply();
    }

    // the catalogue's lock flags, "" until BannerLoadTask first keeps them
    public static String getPro() {
        return settings().getString("pro", "");
    }

    public static void setPro(String flags) {
        settings().edit().putString("pro", flags).apply();
    }
}
