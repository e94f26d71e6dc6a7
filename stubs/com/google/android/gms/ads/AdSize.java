/* Stand-in for the AdMob SDK, which is not rebuilt here: it never fills, nothing loads. */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize();
}
