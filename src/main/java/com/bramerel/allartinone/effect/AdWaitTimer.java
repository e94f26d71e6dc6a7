/*
 * Polls for a rewarded video each time the countdown ends. Each round checks the AdMob rewarded
 * ad, then Unity Ads, then StartApp, and shows the first one that is ready after dismissing the
 * host's progress dialog. Every finish raises the host's waitRounds counter, which gates the later
 * fallbacks. When nothing is ready, the host restarts the timer, so rounds repeat until an ad
 * shows or the give-up branch runs.
 */
package com.bramerel.allartinone.effect;

import android.os.CountDownTimer;
import android.widget.Toast;

import com.unity3d.ads.UnityAds;

class AdWaitTimer extends CountDownTimer {
	final Job host;

	AdWaitTimer(final Job host, final long millisInFuture, final long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.host = host;
	}

	/**
	 * Empty because only the end of each countdown matters.
	 */
	@Override
	public void onTick(long millisUntilFinished) {
	}

	@Override
	public void onFinish() {
		// Each round tries AdMob, then Unity, then StartApp after 6 rounds; gives up after 8
		host.waitRounds = host.waitRounds + 1;
		if (host.rewardedAd.isLoaded()) {
			host.cancelTimer();
			try {
				host.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			host.rewardedAd.show();
		} else if (UnityAds.isReady("rewardedVideo")) {
			host.cancelTimer();
			try {
				host.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			UnityAds.show(host, "rewardedVideo");
		} else if (host.waitRounds > 6 && host.startAppAd.isReady()) {
			host.cancelTimer();
			try {
				host.progressDialog.dismiss();
			} catch (Exception ignored) {
			}
			host.startAppAd.showAd();
		} else if (host.waitRounds > 8) {
			try {
				host.progressDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
			Toast.makeText(host, "Sorry! No video available. Please try again!", Toast.LENGTH_SHORT).show();
			host.loadAds();
		} else host.startTimer();
	}
}
