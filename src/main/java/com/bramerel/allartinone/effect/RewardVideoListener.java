/*
 * Handles AdMob rewarded video events for the Job screen. Earning the reward sets RESULT_OK and
 * finishes Job, so the caller learns the video was watched. Closing the ad reloads ads for another
 * try. Other events, including load failures, are ignored.
 */
package com.bramerel.allartinone.effect;

import android.app.Activity;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

class RewardVideoListener implements RewardedVideoAdListener {
	final Job host;

	RewardVideoListener(final Job host) {
		this.host = host;
	}

	@Override
	public void onRewardedVideoAdLoaded() {
	}

	@Override
	public void onRewardedVideoAdOpened() {
	}

	@Override
	public void onRewardedVideoStarted() {

	}

	@Override
	public void onRewardedVideoAdClosed() {
		host.loadAds();
	}

	@Override
	public void onRewarded(RewardItem rewardItem) {
		host.setResult(Activity.RESULT_OK);
		host.finish();
	}

	@Override
	public void onRewardedVideoAdLeftApplication() {
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int i) {
	}

	@Override
	public void onRewardedVideoCompleted() {
	}
}
