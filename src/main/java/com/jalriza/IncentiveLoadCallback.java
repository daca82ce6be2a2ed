/*
 * Relays the rewarded-ad load outcome to IncentiveActivity, whose waitingForAd flag decides
 * between playing the ad and reporting the failure, and logs the request result as "succ" or
 * "fail".
 */
package com.jalriza;

import com.charging.stats.StatsReporter;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class IncentiveLoadCallback extends RewardedAdLoadCallback {
    final IncentiveActivity activity;

    IncentiveLoadCallback(IncentiveActivity activity) {
        this.activity = activity;
    }

    /**
     * showContent runs on both outcomes. The ad is shown or the failure displayed only if the user
     * is waiting.
     */
    @Override
    public void onRewardedAdLoaded() {
        super.onRewardedAdLoaded();
        IncentiveActivity.showContent(activity);
        // Without waitingForAd the loaded ad is not played here; it stays loaded so a later tap
        // can play it through playAd.
        if (activity.waitingForAd){
            IncentiveActivity.playAd(activity);
        }
        StatsReporter.logEvent(activity, "admob_incent_video_ad_request_para", "succ");
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        super.onRewardedAdFailedToLoad(errorCode);
        IncentiveActivity.showContent(activity);
        if (activity.waitingForAd){
            activity.showLoadFailed();
        }
        StatsReporter.logEvent(activity, "admob_incent_video_ad_request_para", "fail");
    }
}
