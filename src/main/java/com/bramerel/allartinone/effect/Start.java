/*
 * Splash screen that sets up the ad SDKs and records screen size and font on the shared AdManager.
 * When online, it runs two background requests at once: ConfigFetchTask loads ad configuration and
 * version data, and ServerRequestTask fetches catalogue data that fetchUrl passes to a
 * BannerLoadTask. That task calls back onSuccess or onFailure. onSuccess either shows an update,
 * new-app or server-error dialog, depending on what parseConfig decided, or opens Main with the
 * response and finishes. Without a network it only shows the status text.
 */
package com.bramerel.allartinone.effect;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.gms.ads.MobileAds;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

import app.network.task.BannerLoadTask;
import app.network.task.FileDownloadTask;
import app.network.task.HttpHelper;
import app.network.task.MediaFetchTask;
import org.java.common.AdManager;
import org.java.common.AesDecryptor;
import org.java.common.AppDatabase;

public class Start extends AppCompatActivity implements BannerLoadTask.BannerLoadCallback {

    AdManager appSettings = AdManager.getInstance();
    ImageView logoView, progressView;
    TextView statusText;
    /**
     * statusCode starts at 502 and forceCode at 0 until parseConfig overwrites them from the first
     * config entry; onSuccess picks a dialog from statusCode, and forceCode 0 adds a Later button.
     */
    private int statusCode = 502, forceCode = 0;
    String targetUrl, serverData;
    JSONArray adConfigArray;
    double minVersion = 2.0;
    String changeLog = null;
    /**
     * Set only by parseConfig and read by onSuccess.
     */
    boolean updateRequired = false;
    /**
     * One helper per background task, so the two concurrent requests share no request object.
     */
    HttpHelper configRequester = new HttpHelper();
    HttpHelper serverRequester = new HttpHelper();
    AppDatabase billingHelper;

    /**
     * force 0 adds a Later button; any other value leaves Update as the only way out, since the
     * dialog cannot be cancelled and back is ignored on this screen.
     */
    private void showUpdateDialog(int force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Update");
        builder.setMessage("There is new version of this application available, Please update now.");

        builder.setPositiveButton("Update", new UpdateClickListener(this));
        if (force == 0) {
            builder.setNegativeButton("Later", new LaterClickListener(this));
        }

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // Title, message and negative button are restyled with the shared typeface after show(),
        // because the dialog's views exist only once it is shown.
        TextView decorView = (TextView) alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
        decorView.setTypeface(appSettings.typeface);
        decorView = (TextView) alertDialog.findViewById(android.R.id.message);
        decorView.setTypeface(appSettings.typeface);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(appSettings.typeface);
    }

    /**
     * Back is swallowed, so the splash and its dialogs cannot be left with the back key.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Hands the catalogue response to BannerLoadTask, which reports back through this activity's
     * onSuccess and onFailure.
     */
    private void fetchUrl(String jsonUrl) {
        new BannerLoadTask(this, jsonUrl, this).execute();
    }

    /**
     * Runs the config request off the main thread. Only the success flag and adConfigArray carry
     * the result, and parseConfig then runs on the main thread in onPostExecute.
     */
    private class ConfigFetchTask extends AsyncTask<String, String, String> {
        boolean success = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                // The request carries only the package name, under the key "app".
                nameValuePairs.add(new BasicNameValuePair("app", getPackageName()));
                // The endpoint address is stored encrypted in the assets
                String json = configRequester.request(AesDecryptor.decrypt("meta", readAsset(getApplicationContext(), "error_log.json")), "POST", nameValuePairs);
                // A response without "data", or with malformed JSON, leaves success false, so
                // parseConfig is skipped and the defaults stay.
                if (json.contains("data")) {
                    try {
                        adConfigArray = new JSONObject(json).getJSONArray("data");
                        success = true;
                    } catch (final Exception ignored) {
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (success) {
                parseConfig();
            }
        }
    }

    /**
     * Sorts each config entry into the AdManager lists for its kind by which key it has, checked
     * in the order ads, int, ntv_big, ntv_small; entries with none of these go to jsonItems. It
     * then reads ad unit ids and update fields from entry 0 only. Entry 0 must therefore carry all
     * of them, or the method stops at the first missing key.
     */
    void parseConfig() {
        try {
            if (adConfigArray != null && adConfigArray.length() > 0) {
                try {
                    for (int i = 0; i < adConfigArray.length(); i++) {
                        // An entry holding both "ads" and "int" goes only to the banner lists,
                        // because the first match wins.
                        if (adConfigArray.getJSONObject(i).has("ads")) {
                            // Package and logo are added together, keeping each pair of lists
                            // index-aligned.
                            appSettings.bannerPackages.add(adConfigArray.getJSONObject(i).getString("package"));
                            appSettings.bannerImages.add(adConfigArray.getJSONObject(i).getString("logo"));
                        } else if (adConfigArray.getJSONObject(i).has("int")) {
                            appSettings.interstitialPackages.add(adConfigArray.getJSONObject(i).getString("package"));
                            appSettings.interstitialImages.add(adConfigArray.getJSONObject(i).getString("logo"));
                        } else if (adConfigArray.getJSONObject(i).has("ntv_big")) {
                            appSettings.nativePackages.add(adConfigArray.getJSONObject(i).getString("package"));
                            appSettings.nativeImages.add(adConfigArray.getJSONObject(i).getString("logo"));
                        } else if (adConfigArray.getJSONObject(i).has("ntv_small")) {
                            appSettings.smallNativePackages.add(adConfigArray.getJSONObject(i).getString("package"));
                            appSettings.smallNativeImages.add(adConfigArray.getJSONObject(i).getString("logo"));
                        } else {
                            appSettings.jsonItems.put(adConfigArray.getJSONObject(i));
                        }
                    }
                    // Entry 0 also went through the loop above, so it lands in one of the lists as
                    // well.
                    appSettings.admobBannerId = adConfigArray.getJSONObject(0).getString("banner");
                    appSettings.admobInterstitialId = adConfigArray.getJSONObject(0).getString("interstitial");
                    appSettings.admobNativeId = adConfigArray.getJSONObject(0).getString("native");
                    appSettings.admobRewardId = adConfigArray.getJSONObject(0).getString("video");
                    appSettings.fbInterstitialId = adConfigArray.getJSONObject(0).getString("fb_inter");
                    appSettings.fbNativeId = adConfigArray.getJSONObject(0).getString("fb_native");
                    statusCode = adConfigArray.getJSONObject(0).getInt("status");
                    forceCode = adConfigArray.getJSONObject(0).getInt("force");
                    minVersion = adConfigArray.getJSONObject(0).getDouble("version");
                    changeLog = adConfigArray.getJSONObject(0).getString("change");

                    // Ads start loading only after their ids are set above.
                    appSettings.loadAdmobInterstitial(this);
                    appSettings.loadFacebookInterstitial(getApplicationContext());
                    appSettings.loadAdmobNativeAd(getApplicationContext());
                    appSettings.loadFacebookNative(getApplicationContext());

                    // 501: a replacement app is offered, 503: server error, otherwise compare versions
                    if (statusCode == 501) updateRequired = true;
                    else if (statusCode == 503) updateRequired = true;
                    else {
                        // A versionName that is not a number makes parseDouble throw. That
                        // exception escapes this inner catch, is caught by the outer one, and
                        // skips the logo downloads below.
                        try {
                            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                            double appVersion = Double.parseDouble(pInfo.versionName);
                            // For example, minVersion 2.0 against versionName "1.5" sets
                            // updateRequired, while an equal version clears it.
                            if (minVersion > appVersion) updateRequired = true;
                            else updateRequired = false;
                        } catch (PackageManager.NameNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                    // Starts one download task for each interstitial logo path collected above.
                    for (String path : appSettings.interstitialImages) new FileDownloadTask(this, path).execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Returns an empty string when decryption fails, so callers get empty text rather than null.
     */
    public String decrypt(String encoded) {
        String decoded = "";
        try {
            decoded = AesDecryptor.decrypt("YourSecKey", encoded);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decoded;
    }

    /**
     * Reads the whole asset in one read sized by available(), decodes it as UTF-8, and returns an
     * empty string if opening or reading fails.
     */
    public String readAsset(final Context context, final String path) {
        String result = "";
        try {
            InputStream stream = context.getAssets().open(path);
            int size = stream.available();
            byte[] buffer = new byte[size];
            stream.read(buffer);
            stream.close();
            result = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jr_kg);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        try {
            // Each SDK init is wrapped, so a failure there does not stop the splash from loading.
            MobileAds.initialize(this, getResources().getString(R.string.app_id));
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // StartApp's automatic interstitials and splash are turned off right after init.
            StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", false);
            StartAppAd.disableAutoInterstitial();
            StartAppAd.disableSplash();
        } catch (Exception ignored) {
        }

        billingHelper = new AppDatabase(this);
        DisplayMetrics display = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(display);
        // Screen size is stored once here on the shared AdManager; Primary scales its preview from
        // designHeight.
        appSettings.designHeight = display.heightPixels;
        appSettings.designWidth = display.widthPixels;
        // remoteBaseUrl ends up empty if the asset is missing or decryption fails, since both
        // helpers return empty strings on error.
        appSettings.remoteBaseUrl = decrypt(readAsset(getApplicationContext(), "getbanner.json"));
        new MediaFetchTask().loadConfig(this);
        // The shared typeface must be set before any dialog is styled with it.
        appSettings.typeface = Typeface.createFromAsset(getAssets(), "Bariol_Bold.otf");
        logoView = findViewById(R.id.logo);
        statusText = findViewById(R.id.text);
        progressView = findViewById(R.id.progress);

        // Sizes are scaled from a 720x1280 reference layout
        int width = appSettings.designWidth * 450 / 720;
        // The loader keeps a 450:253 ratio, e.g. a 1080px screen gives 675px wide and 379px high
        // after integer division.
        int height = width * 253 / 450;
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = appSettings.designHeight * 30 / 1280;
        progressView.setLayoutParams(layoutParams);

        // The logo is square at 300/720 of the screen width, e.g. 450px on a 1080px screen, and is
        // raised by 100/1280 of the height.
        width = appSettings.designWidth * 300 / 720;
        layoutParams = new FrameLayout.LayoutParams(width, width, Gravity.CENTER);
        layoutParams.bottomMargin = appSettings.designHeight * 100 / 1280;
        logoView.setLayoutParams(layoutParams);

        layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        layoutParams.bottomMargin = appSettings.designHeight * 30 / 1280;
        statusText.setLayoutParams(layoutParams);
        // Text size in pixels, 35/720 of the width, e.g. 52px on a 1080px screen.
        statusText.setTextSize(TypedValue.COMPLEX_UNIT_PX, appSettings.designWidth * 35 / 720);

        // Both requests start together and may finish in any order; onSuccess sees an update only
        // if parseConfig has already run, otherwise updateRequired is still false and Main opens.
        if (appSettings.isNetworkConnected(this)) {
            new ConfigFetchTask().execute();
            new ServerRequestTask().execute();
            // Animated loading indicator
            Glide.with(this).load(R.drawable.loader).asGif().diskCacheStrategy(DiskCacheStrategy.SOURCE).into(progressView);
        } else {
            // Offline, the layout's status text is shown, no request starts and nothing retries.
            progressView.setVisibility(View.GONE);
            statusText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(String jsonResponse) {
        progressView.setVisibility(View.GONE);
        targetUrl = jsonResponse;
        if (updateRequired) {
            if (statusCode == 501) {
                showNewAppDialog();
            } else if (statusCode == 503) {
                showServerError();
            } else showUpdateDialog(forceCode);
        } else {
            Intent intent = new Intent(this, Main.class);
            intent.putExtra("NAME", jsonResponse);
            startActivity(intent);
            // finish() keeps the splash out of the back stack.
            finish();
        }
    }

    @Override
    public void onFailure(String error) {
        progressView.setVisibility(View.GONE);
        statusText.setVisibility(View.VISIBLE);
        statusText.setText("Some problem occured, Please try again");
    }

    /**
     * Posts an empty form to the catalogueUrl held by AdManager. Any exception leaves success
     * false, which shows the error text instead of loading the banner.
     */
    private class ServerRequestTask extends AsyncTask<String, String, String> {
        boolean success = false;

        @Override
        protected String doInBackground(String... params) {
            try {
                List<NameValuePair> nameValuePairs = new ArrayList<>();
                serverData = serverRequester.request(appSettings.catalogueUrl, "POST", nameValuePairs);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            if (success) {
                // The raw server response becomes the jsonUrl passed to BannerLoadTask.
                fetchUrl(serverData);
            } else {
                progressView.setVisibility(View.GONE);
                statusText.setVisibility(View.VISIBLE);
                statusText.setText("Some problem occured, Please try again");
            }
        }
    }

    /**
     * Shown when statusCode is 503; it cannot be cancelled and has only an Ok button, handled by
     * ServerErrorListener.
     */
    private void showServerError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Server Error!!");
        builder.setMessage("There was a problem in our server, Please try again after some time!");

        builder.setPositiveButton("Ok", new ServerErrorListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        TextView decorView = (TextView) alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
        decorView.setTypeface(appSettings.typeface);
        decorView = (TextView) alertDialog.findViewById(android.R.id.message);
        decorView.setTypeface(appSettings.typeface);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(appSettings.typeface);
    }

    /**
     * Shown when statusCode is 501; Go is handled by GoClickListener, and Later appears only when
     * forceCode is 0.
     */
    private void showNewAppDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("New App!");
        builder.setMessage("There is new upgraded app available, Please install that app and enjoy amazing effects!");

        builder.setPositiveButton("Go", new GoClickListener(this));
        if (forceCode == 0)
            builder.setNegativeButton("Later", new NewAppLaterListener(this));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        TextView titleView = (TextView) alertDialog.findViewById(getResources().getIdentifier("alertTitle", "id", "android"));
        titleView.setTypeface(appSettings.typeface);
        titleView = (TextView) alertDialog.findViewById(android.R.id.message);

        titleView.setTypeface(appSettings.typeface);
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTypeface(appSettings.typeface);
    }
}
