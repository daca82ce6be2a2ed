/*
 * Stand-in for the Google Mobile Ads SDK: the load callback of the RewardedAd API.
 */
package com.google.android.gms.ads.rewarded;

public class RewardedAdLoadCallback {

    public void onRewardedAdLoaded() {
    }

    public void onRewardedAdFailedToLoad(int errorCode) {
    }
}
