/*
 * Handles taps on the dialog's action button by playing a loaded ad, or by setting waitingToShow
 * so that RewardLoadCallback or RewardVideoListener plays one when it loads.
 */
package com.jalriza;

import android.app.Activity;
import android.view.View;

import com.charging.stats.StatsReporter;
import com.google.android.gms.ads.reward.RewardedVideoAd;

/**
 * Three cases. If the ad is ready, it plays now. In STATE_NONE or STATE_FAILED, a new request
 * starts. In STATE_LOADING (request in flight) too, waitingToShow is set so the load callback plays the
 * ad.
 */
final class ShowAdClickListener implements View.OnClickListener {
    final RewardVideoManager manager;
    
    ShowAdClickListener(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View v) {
        StatsReporter.logEvent(manager.appContext, "admob_incent_click_position_para", "theme");
        // isAdReady is checked again after dismiss has notified the visibility listener.
        if( manager.isAdReady()) {
            manager.dismiss();
            if (manager.isAdReady()) {
                // If the activity is gone, the dialog is dismissed but no ad plays; the hasad stat
                // is still logged.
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
            StatsReporter.logEvent(manager.appContext, "admob_incent_click_has_ad_or_no_para", "hasad");
        } else if (manager.state != RewardVideoManager.STATE_LOADING) {
            if (manager.state == RewardVideoManager.STATE_NONE || manager.state == RewardVideoManager.STATE_FAILED) {
                manager.loadingView.setVisibility(View.VISIBLE);
                manager.contentView.setVisibility(View.GONE);
                // requestAd runs while the spinner is already visible; on the RewardedAd path with
                // adId "0" it calls showFallback, which then shows the no-ad message at once.
                manager.requestAd();
                manager.waitingToShow = true;
                // closed is cleared so the coming load may auto-play even after an earlier close.
                manager.closed = false;
            }
        } else {
            manager.waitingToShow = true;
            manager.loadingView.setVisibility(View.VISIBLE);
            manager.contentView.setVisibility(View.GONE);
            // Unlike the retry branch, this one also hides noAdView and logs noad.
            manager.noAdView.setVisibility(View.GONE);
            manager.closed = false;
            StatsReporter.logEvent(manager.appContext, "admob_incent_click_has_ad_or_no_para", "noad");
        }
    }
}
