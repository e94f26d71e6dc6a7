/* Stand-in for the StartApp SDK, which is not rebuilt here: it never fills, no ad is ever ready. */
package com.startapp.android.publish.adsCommon;

public interface VideoListener {
    void onVideoCompleted();
}
