/* Stand-in for the StartApp SDK, which is not rebuilt here: it never fills, no ad is ever ready. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
