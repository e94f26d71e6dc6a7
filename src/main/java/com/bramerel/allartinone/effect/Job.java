/*
 * Offers two ways to unlock: buying the "sku_pro" in-app item through the Play Billing client, or
 * watching a rewarded video from Google Mobile Ads or StartApp. onCreate scales the layout, starts
 * billing through initBilling and preloads both videos through loadAds. A completed matching
 * purchase goes through handlePurchase to unlockAndFinish, which sets the purchased flag and
 * returns result code 1, and is then acknowledged. A finished StartApp video ends in
 * onVideoCompleted with RESULT_OK. A tap before the AdMob ad has loaded starts a progress dialog
 * and an AdWaitTimer.
 */
package com.bramerel.allartinone.effect;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.VideoListener;

import java.util.ArrayList;
import java.util.List;

import org.java.common.AdManager;
import org.java.common.EffectApplication;

public class Job extends AppCompatActivity 
	implements View.OnClickListener, PurchasesUpdatedListener, VideoListener {

	FrameLayout adContainer;
	LinearLayout proLayout, videoLayout;
	TextView proTitle, proButton, orText, videoTitle, videoButton;
	AdManager helper = AdManager.getInstance();
	BillingClient billingClient;
	SkuDetails skuDetails;

	RewardedVideoAd rewardedAd;
	StartAppAd startAppAd;
	/**
	 * Created with the field, so it already exists when onCreate registers it on rewardedAd.
	 */
	RewardedVideoAdListener rewardListener = new RewardVideoListener(this);

	/**
	 * Reset to 0 each time the video button starts waiting for an ad to load.
	 */
	int waitRounds = 0;
	
	ProgressDialog progressDialog;
	CountDownTimer countDownTimer;
	
	String skuId = "sku_pro";

	/**
	 * finish() does not end the calling method, so the steps after it, as in handlePurchase, still
	 * run.
	 */
	final void unlockAndFinish() {
		EffectApplication.setPurchased(true);
		setResult(1);
		finish();
	}
	
	final void queryPurchases() {
		try {
		
			// Asynchronous: the history goes to a PurchaseHistoryListener bound to this activity,
			// and any exception thrown while starting the query is ignored.
			billingClient.queryPurchaseHistoryAsync("inapp", new PurchaseHistoryListener(this));

		} catch (Exception e) {
		}
	}
	
	final void querySkuDetails() {
		try {
			// Asks only for skuId of type inapp. The answer arrives in SkuDetailsListener, not as
			// a return value.
			List<String> skuList = new ArrayList<>();
			skuList.add(skuId);

			SkuDetailsParams.Builder params 
			= SkuDetailsParams.newBuilder();
			params.setSkusList(skuList);
			params.setType("inapp");

			billingClient.querySkuDetailsAsync(params.build(),
					new SkuDetailsListener(this));
		} catch (Exception e) {
		}
	}
	
	final void cancelTimer() {
		// Nulling the field makes a second call a no-op.
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		helper.maybeShowInterstitial(this, true);
	}
	
	
	@Override
	public void onClick(View v) {
		
		if (v == proButton) {
			try {
				// Builds the flow from skuDetails as last stored; if building or launching throws,
				// only the retry toast appears.
				BillingFlowParams.Builder flowBuilder = BillingFlowParams.newBuilder();
				flowBuilder.setSkuDetails(skuDetails);
				BillingFlowParams flowParams = flowBuilder.build();
				BillingResult responseCode = 
						billingClient.launchBillingFlow(this, flowParams);
				// 7: the item is already owned
				if (responseCode.getResponseCode() == 7) {
					Toast.makeText(Job.this, "You have already purchased this item, Thank you.", Toast.LENGTH_LONG).show();
					unlockAndFinish();
				}
			} catch(Exception e) {
				e.printStackTrace();
				Toast.makeText(Job.this, "Please try again!", Toast.LENGTH_LONG).show();
			}
		} else if (v == videoButton) {
			if (helper.isNetworkConnected(getApplicationContext())) {
				// With no loaded AdMob ad, the tap waits instead: a Loading dialog appears,
				// waitRounds restarts at 0 and a fresh timer begins.
				if (rewardedAd.isLoaded()) {
					rewardedAd.show();
				} else {
					progressDialog = ProgressDialog.show(Job.this, "", "Loading...");
					waitRounds = 0;
					startTimer();
				}
			} else {
				Toast.makeText(Job.this, "Please check your internet connection!", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.job);
		
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // Each ad SDK is set up in its own try, so a failure in one leaves the other usable,
        // though it may leave its own field null.
        try {
            rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
            rewardedAd.setRewardedVideoAdListener(rewardListener);
        } catch (Exception e) {}
		
		try {
			startAppAd = new StartAppAd(getApplicationContext());
			startAppAd.setVideoListener(this);
        } catch (Exception e) {}

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("PRO");
		
		try {
			// Publishes this instance through the static Main.jobActivity field.
			Main.jobActivity = this;
		} catch(Exception e) {
			e.printStackTrace();
		}

		proLayout = (LinearLayout) findViewById(R.id.pro_linear);
		proTitle = (TextView) findViewById(R.id.pro1);
		proButton = (TextView) findViewById(R.id.pro2);
		adContainer = (FrameLayout) findViewById(R.id.adbar);

		orText = (TextView) findViewById(R.id.or);
		videoLayout = (LinearLayout) findViewById(R.id.video_linear);
		videoTitle = (TextView) findViewById(R.id.video1);
		videoButton = (TextView) findViewById(R.id.video2);
		
		// Boxes scale by designWidth/720 and designHeight/1280: at 1080 x 1920 each box is 1020 x
		// 390 px, with a 45 px top or bottom margin.
		LinearLayout.LayoutParams proLayoutParams = 
				new LinearLayout.LayoutParams(
						680 * helper.designWidth / 720,
						260 * helper.designHeight / 1280);

		proLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		proLayoutParams.topMargin = 30 * helper.designHeight / 1280;

		proLayout.setLayoutParams(proLayoutParams);
		
		LinearLayout.LayoutParams videoLayoutParams = 
				new LinearLayout.LayoutParams(
						680 * helper.designWidth / 720,
						260 * helper.designHeight / 1280);
		videoLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
		videoLayoutParams.bottomMargin = 30 * helper.designHeight / 1280;
		videoLayout.setLayoutParams(videoLayoutParams);
		
		LinearLayout.LayoutParams proButtonParams = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						100 * helper.designHeight / 1280);
		// One params object serves both buttons: full width and 100 per 1280 of height, which is
		// 150 px at 1920.
		proButton.setLayoutParams(proButtonParams);
		videoButton.setLayoutParams(proButtonParams);
		
		LinearLayout.LayoutParams adParams = 
				new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						430 * helper.designHeight / 1280);
		adContainer.setLayoutParams(adParams);

		proTitle.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				helper.designWidth * 40 / 720);
		proButton.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				helper.designWidth * 40 / 720);
		orText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				helper.designWidth * 48 / 720);
		videoTitle.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				helper.designWidth * 40 / 720);
		videoButton.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				helper.designWidth * 40 / 720);
		proTitle.setTypeface(helper.typeface);
		proButton.setTypeface(helper.typeface);
		orText.setTypeface(helper.typeface);
		videoTitle.setTypeface(helper.typeface);
		videoButton.setTypeface(helper.typeface);
		
		helper.showNativeAd(this, adContainer, R.layout.ads_install);
		
		// Billing is set up before the buttons get listeners, so the client is built before any
		// tap reaches onClick.
		initBilling();

		proButton.setOnClickListener(this);
		videoButton.setOnClickListener(this);

		helper.applyToolbarTypeface(toolbar);
		loadAds();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
			case android.R.id.home:
				// Up navigation repeats the two steps of onBackPressed directly instead of calling
				// it.
				super.onBackPressed();
				helper.maybeShowInterstitial(this, true);
				break;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPurchasesUpdated(BillingResult responseCode, List<Purchase> purchases) {
		// 0: the request succeeded
		if (responseCode.getResponseCode() == 0
				&& purchases != null) {
			// Each purchase in the batch is passed on, and handlePurchase ignores other SKUs and
			// purchases that are not complete.
			for (Purchase purchase : purchases) {
				handlePurchase(purchase);
			}
		} else {
			responseCode.getResponseCode();
		}
	}
	
	private void handlePurchase(Purchase purchase) {
		// 1: the purchase is complete
		if (purchase.getSku().equals(skuId)
				&& purchase.getPurchaseState() == 1) {
			Toast.makeText(Job.this, "Thank you for purchase. Now enjoy all awesome effects!", Toast.LENGTH_LONG).show();
			unlockAndFinish();
		} else {
			return;
		}

		// Acknowledgement runs after unlockAndFinish, and only for purchases not yet acknowledged;
		// the result goes to BillingResponseListener.
		if (!purchase.isAcknowledged()) {
			AcknowledgePurchaseParams.Builder acknowledgePurchaseParams =
					AcknowledgePurchaseParams.newBuilder();
			acknowledgePurchaseParams.setPurchaseToken(purchase.getPurchaseToken());
			AcknowledgePurchaseParams acknowledgePurchaseParams1 = acknowledgePurchaseParams.build();
			billingClient.acknowledgePurchase(acknowledgePurchaseParams1, new BillingResponseListener(Job.this));
		}
	}

	private void initBilling() {
		try {
			BillingClient.Builder builder =
					BillingClient.newBuilder(this);
			// Pending purchases are enabled before build, and purchase updates come back to this
			// activity through onPurchasesUpdated.
			builder.enablePendingPurchases();
			builder.setListener(this);
			billingClient = builder.build();

			// The connection is asynchronous; its outcome goes to BillingSetupListener.
			billingClient.startConnection(new BillingSetupListener(this));
		} catch (Exception e) {
		}
	}
	
	void startTimer() {
		// Cancelling first means a repeated tap replaces the earlier timer instead of running two
		// at once.
		cancelTimer();
		countDownTimer = 
				new AdWaitTimer(this, 1000L, 1000L).start();
	}
	
	void loadAds() {
		try {
			// Loads the AdMob rewarded ad under helper.admobRewardId; a null rewardedAd or a load
			// error is caught here.
			rewardedAd.loadAd(helper.admobRewardId, new AdRequest.Builder().build());
		} catch (Exception e) {
		}
		
		try {
			// Requests a StartApp rewarded video only when none is ready yet.
			if (!startAppAd.isReady())
				startAppAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO);
		} catch (Exception e) {
		}
	}

	@Override
	public void onVideoCompleted() {
		setResult(RESULT_OK);
		finish();
	}
}
