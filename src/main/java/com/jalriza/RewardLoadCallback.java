/*
 * Handles load results of the manager's RewardedAd. A successful load marks the state loaded. If
 * the user tapped while loading and the ad has not been closed since, it also hides the dialog,
 * plays the ad on the activity if it is still reachable and logs the click events. A failure logs
 * and shows the no-ad message through showFallback.
 */
package com.jalriza;

import android.app.Activity;

import com.charging.stats.StatsReporter;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

final class RewardLoadCallback extends RewardedAdLoadCallback {
    final RewardVideoManager manager;

    RewardLoadCallback(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdLoaded() {
        super.onRewardedAdLoaded();
        manager.state = RewardVideoManager.STATE_LOADED;
        // closed is set by a close callback and cleared by the next tap, so a reload started after
        // closing an unrewarded ad only updates state and does not pop up by itself.
        if (!manager.closed && manager.waitingToShow) {
            manager.dismiss();
            if (manager.isAdReady()) {
                // activityRef is weak; if the activity is gone, the ad is not played and neither
                // click event is logged.
                Activity activity = manager.activityRef != null ? manager.activityRef.get() : null;
                if (activity != null) {
                    if (manager.adWrapper != null) {
                        RewardedVideoAd videoAd = (RewardedVideoAd) manager.adWrapper.getAd();
                        videoAd.show();
                    } else {
                        if (manager.rewardedAd != null) {
                            manager.rewardedAd.show(activity, manager.showCallback);
                        }
                    }
                    AdEventLogger.AdEventParams params = new AdEventLogger.AdEventParams();
                    params.adNetwork = "admob";
                    params.adType = "video";
                    params.placement = manager.themeKey;
                    params.extra = manager.adExtra;
                    params.action = "click";
                    AdEventLogger.logEvent(manager.contentView.getContext(), params);
                    StatsReporter.logEvent(manager.appContext, "admob_incent_begin_play_video_position_para", "theme");
                }
            }
        }
        StatsReporter.logEvent(manager.appContext, "admob_incent_video_ad_request_para", "succ");
    }

    @Override
    public void onRewardedAdFailedToLoad(int errorCode) {
        super.onRewardedAdFailedToLoad(errorCode);
        StatsReporter.logEvent(manager.appContext, "admob_incent_video_ad_request_para", "fail");
        manager.showFallback();
    }
}
