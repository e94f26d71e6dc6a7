/* Stand-in for the StartApp SDK, which is not rebuilt here: it never fills, no ad is ever ready. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppAd {
    public enum AdMode { REWARDED_VIDEO }

    public StartAppAd(Context context) {
    }

    public static void disableAutoInterstitial() {
    }

    public static void disableSplash() {
    }

    public void setVideoListener(VideoListener listener) {
    }

    public boolean isReady() {
        return false;
    }

    public boolean loadAd(AdMode mode) {
        return false;
    }

    public boolean showAd() {
        return false;
    }
}
