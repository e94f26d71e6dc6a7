/* Stand-in for the AdMob SDK, which is not rebuilt here: it never fills, nothing loads. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdLoader {
    public void loadAd(AdRequest request) {
    }

    public static class Builder {
        public Builder(Context context, String adUnitId) {
        }

        public AdLoader build() {
            return new AdLoader();
        }
    }
}
