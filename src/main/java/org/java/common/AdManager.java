package org.java.common;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.bramerel.allartinone.effect.AdsInterstitial;
import com.bramerel.allartinone.effect.R;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.material.tabs.TabLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.banner.model.BannerList;
import org.json.JSONArray;

// The app's shared state: screen size, typeface, server addresses, the catalogue and the ad config, and its ads.
public class AdManager {
    private static AdManager instance;

    public static AdManager getInstance() {
        if (instance == null) instance = new AdManager();
        return instance;
    }

    public int designWidth, designHeight;
    public Typeface typeface;
    public String appName = "PhotoEffects";

    // catalogue URL, preview base and, in serverPaths, the effect site, effect and upload paths
    public String[] serverPaths = new String[0];
    public String catalogueUrl, previewBaseUrl;
    public String effectId = "";
    public boolean videoEffect;

    public ArrayList<BannerList> categories = new ArrayList<>();
    public int categoryIndex = 0;
    public String nativeAdMarker = "native_ad";

    // in-house ads: each pair is the packages of the apps shown and their image URLs
    public ArrayList<String> bannerPackages = new ArrayList<>(), bannerImages = new ArrayList<>();
    public ArrayList<String> interstitialPackages = new ArrayList<>(), interstitialImages = new ArrayList<>();
    public ArrayList<String> nativePackages = new ArrayList<>(), nativeImages = new ArrayList<>();
    public ArrayList<String> smallNativePackages = new ArrayList<>(), smallNativeImages = new ArrayList<>();
    public JSONArray jsonItems = new JSONArray();
    public String admobBannerId, admobInterstitialId, admobNativeId, admobRewardId, fbInterstitialId, fbNativeId;
    public String remoteBaseUrl, imageBaseUrl;

    int interstitialIndex, bannerIndex;
    InterstitialAd admobInterstitial;
    com.facebook.ads.InterstitialAd facebookInterstitial;

    public boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // preview names read <key>[_l_]_<w>x<h>.<ext>
    public void parsePrefix(String fileName) {
        effectId = fileName.split("[_.]")[0];
    }

    public int scaleFromFileName(int width, String path) {
        Matcher size = Pattern.compile("_(\\d+)x(\\d+)\\.[^/]*$").matcher(path);
        if (!size.find()) return width;
        return width * Integer.parseInt(size.group(2)) / Integer.parseInt(size.group(1));
    }

    public void applyToolbarTypeface(Toolbar toolbar) {
        applyTypeface(toolbar);
    }

    public void applyTabTypeface(TabLayout tabLayout) {
        applyTypeface(tabLayout);
    }

    private void applyTypeface(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTypeface(typeface);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) applyTypeface(((ViewGroup) view).getChildAt(i));
        }
    }

    public void openStore(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public void loadAdmobInterstitial(Context context) {
        if (EffectApplication.isPurchased()) return;
        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(admobInterstitialId);
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookInterstitial(Context context) {
        if (EffectApplication.isPurchased()) return;
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, fbInterstitialId);
        facebookInterstitial.loadAd();
    }

    public void loadAdmobNativeAd(Context context) {
        if (EffectApplication.isPurchased()) return;
        new AdLoader.Builder(context, admobNativeId).build().loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookNative(Context context) {
        if (EffectApplication.isPurchased()) return;
        new NativeAd(context, fbNativeId).loadAd();
    }

    public void maybeShowInterstitial(Activity activity, boolean show) {
        if (EffectApplication.isPurchased()) return;
        if (!show) {
            if (admobInterstitial == null || !admobInterstitial.isLoaded()) loadAdmobInterstitial(activity);
        } else if (admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else if (!interstitialPackages.isEmpty()) {
            activity.startActivity(new Intent(activity, AdsInterstitial.class));
        }
    }

    public void showBannerAd(Activity activity, FrameLayout frame, Handler handler) {
        if (EffectApplication.isPurchased()) return;
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(admobBannerId);
        frame.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void showNativeAd(Context context, FrameLayout frame, int layoutId) {
        frame.removeAllViews();
        if (EffectApplication.isPurchased() || nativePackages.isEmpty()) return;
        View ad = LayoutInflater.from(context).inflate(layoutId, frame, false);
        Glide.with(context).load(nativeImages.get(0)).into((ImageView) ad.findViewById(R.id.img));
        ad.findViewById(R.id.install).setOnClickListener(new StoreClickListener(context, nativePackages.get(0), null));
        frame.addView(ad);
    }

    public void nextInterstitialIndex() {
        if (!interstitialPackages.isEmpty()) interstitialIndex = (interstitialIndex + 1) % interstitialPackages.size();
    }

    public void nextBanner() {
        if (!bannerPackages.isEmpty()) bannerIndex = (bannerIndex + 1) % bannerPackages.size();
    }

    // the copy FileDownloadTask saved in the private folder when it is there, else the image's URL
    public void loadInterstitialImage(ImageView view, Activity activity) {
        if (interstitialPackages.isEmpty()) return;
        String url = interstitialImages.get(interstitialIndex);
        File copy = new File(new ContextWrapper(activity).getDir(appName, Context.MODE_PRIVATE), url.substring(url.lastIndexOf('/') + 1));
        if (copy.exists()) {
            Glide.with(activity).load(copy).into(view);
        } else {
            Glide.with(activity).load(url).into(view);
        }
        view.setOnClickListener(new StoreClickListener(activity, interstitialPackages.get(interstitialIndex), activity));
    }

    public void loadRemoteImage(ImageView view, Context context) {
        if (EffectApplication.isPurchased() || bannerPackages.isEmpty()) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        Glide.with(context).load(bannerImages.get(bannerIndex)).into(view);
        view.setOnClickListener(new StoreClickListener(context, bannerPackages.get(bannerIndex), null));
    }
}
