/* Stand-in for the Facebook Audience Network SDK, which is not rebuilt here: it never fills, nothing loads. */
package com.facebook.ads;

import android.content.Context;

public class NativeAd {
    public NativeAd(Context context, String placementId) {
    }

    public void loadAd() {
    }
}
