/*
 * Tests Job's two unlock paths and the in-house ad placements. The first two tests open Job on a
 * fresh AdManager. One taps its buttons with nothing able to buy or reward. The other calls
 * onPurchasesUpdated and rewardListener directly and checks the result code and the purchased
 * flag. The third parses an ad config into Start, then checks that the HSecondary banner, its
 * native install button and AdsInterstitial each open a store page, and that a purchased user gets
 * no ads. The purchased flag in EffectApplication is shared state, so the tests set it explicitly
 * before relying on it.
 */
package com.bramerel.allartinone.effect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.time.Duration;
import java.util.Collections;

import org.java.common.AdManager;
import org.java.common.EffectApplication;
import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class JobTest {

    @Test
    public void aFreeUserCanNeitherBuyNorWatchAVideoFromTheStandIns() throws Exception {
        // A fresh AdManager keeps an earlier test's config or ads from affecting Job.
        TestSupport.freshAdManager();
        Job job = Robolectric.buildActivity(Job.class).setup().get();
        assertEquals(View.VISIBLE, job.proLayout.getVisibility());
        assertEquals(View.VISIBLE, job.videoLayout.getVisibility());
        // Job records itself in the static Main.jobActivity when created.
        assertEquals(job, Main.jobActivity);

        job.proButton.performClick();
        assertFalse(EffectApplication.isPurchased());
        // The pro button neither buys nor closes Job when no purchase flow can complete.
        assertFalse(job.isFinishing());

        job.videoButton.performClick();
        // No toast after 8 seconds but one after 2 more, so the "no video" message appears between
        // 8 and 10 seconds after the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertNull(ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("Sorry! No video available. Please try again!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPurchaseUnlocksProAndAWatchedVideoUnlocksTheEffect() throws Exception {
        TestSupport.freshAdManager();
        Job job = Robolectric.buildActivity(Job.class).setup().get();
        // A purchase record for sku_pro in purchaseState 1, the billing library's purchased state,
        // with an empty signature.
        Purchase paid = new Purchase("{\"productId\":\"sku_pro\",\"purchaseState\":1,\"purchaseToken\":\"t\"}", "");
        // Response code 0 is the billing library's OK code, so the list is treated as a successful
        // purchase.
        job.onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), Collections.singletonList(paid));
        assertTrue(EffectApplication.isPurchased());
        // The purchase finishes Job with result code 1, which is distinct from the RESULT_OK (-1)
        // that the reward path returns.
        assertEquals(1, shadowOf(job).getResultCode());
        assertTrue(job.isFinishing());

        // Cleared so the reward path starts from an unpurchased user.
        EffectApplication.setPurchased(false);
        Job video = Robolectric.buildActivity(Job.class).setup().get();
        // The reward callback is invoked with no reward item, so Job must not depend on its
        // contents.
        video.rewardListener.onRewarded(null);
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertTrue(video.isFinishing());
        // A watched video unlocks only the effect: the pro flag stays false.
        assertFalse(EffectApplication.isPurchased());
    }

    /**
     * Drains the application's started-activity queue, skipping intents without data, and returns
     * the first store intent, or null once the queue is empty.
     */
    static Intent nextStore() {
        // Idling first lets posted click handlers start their activities before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent;
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getData() == null);
        return intent;
    }

    @Test
    public void inHouseAdsOpenTheirStorePagesForFreeUsersAndPROUsersSeeNone() throws Exception {
        // An offline Start does not fetch the catalogue, so the config assigned below is the only
        // one parsed.
        Start start = StartTest.offlineStart();
        String image = TestSupport.server().base() + "/preview/Effects/gray_720x960.jpg";
        // The first element carries the ad unit ids and a plain status 200. Each following element
        // flags one placement (ads, int, ntv_big) with a package and a logo image served by the
        // test server.
        start.adConfigArray = new JSONArray("[{\"banner\":\"b\",\"interstitial\":\"i\",\"native\":\"n\",\"video\":\"v\",\"fb_inter\":\"f\",\"fb_native\":\"g\","
                + "\"status\":200,\"force\":0,\"version\":1.0,\"change\":\"\"},{\"ads\":1,\"package\":\"com.example.banner\",\"logo\":\"" + image + "\"},"
                + "{\"int\":1,\"package\":\"com.example.inter\",\"logo\":\"" + image + "\"},{\"ntv_big\":1,\"package\":\"com.example.native\",\"logo\":\"" + image + "\"}]");
        // parseConfig reads adConfigArray, so it must run after the assignment.
        start.parseConfig();

        // The path names no real file; only the ad placements are checked here.
        Intent photo = new Intent().putExtra("NAME", "/nowhere.jpg");
        HSecondary free = Robolectric.buildActivity(HSecondary.class, photo).setup().get();
        // For a free user, HSecondary's first started activity is the interstitial.
        Intent interstitial = shadowOf(free).getNextStartedActivity();
        assertEquals(AdsInterstitial.class.getName(), interstitial.getComponent().getClassName());
        ImageView banner = free.findViewById(R.id.banner_ad);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals("market://details?id=com.example.banner", nextStore().getDataString());
        free.findViewById(R.id.install).performClick();
        assertEquals("market://details?id=com.example.native", nextStore().getDataString());
        // Built from the captured intent, so it shows the interstitial entry parsed from the
        // config.
        AdsInterstitial ad = Robolectric.buildActivity(AdsInterstitial.class, interstitial).setup().get();
        ad.img.performClick();
        assertEquals("market://details?id=com.example.inter", nextStore().getDataString());
        // Tapping the interstitial image also closes it.
        assertTrue(ad.isFinishing());

        EffectApplication.setPurchased(true);
        HSecondary pro = Robolectric.buildActivity(HSecondary.class, photo).setup().get();
        // A purchased user gets no interstitial at all.
        assertNull(shadowOf(pro).getNextStartedActivity());
        assertEquals(View.GONE, pro.findViewById(R.id.banner_ad).getVisibility());
        assertEquals(0, ((FrameLayout) pro.findViewById(R.id.adbar)).getChildCount());
        // Even a direct call adds nothing, so showNativeAd itself checks the purchase.
        AdManager.getInstance().showNativeAd(pro, (FrameLayout) pro.findViewById(R.id.adbar), R.layout.ads_install);
        assertEquals(0, ((FrameLayout) pro.findViewById(R.id.adbar)).getChildCount());
    }
}
