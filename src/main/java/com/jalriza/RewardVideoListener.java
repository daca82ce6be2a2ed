/*
 * Receives the AdManager wrapper's RewardedVideoAd events for RewardVideoManager and repeats what
 * RewardAdCallback and RewardLoadCallback do, on the older listener interface, writing into the
 * manager's fields. A reward marks rewarded, unlocks the theme, broadcasts an action built from
 * the package name and hides the dialog. A close without a reward shows the spinner and reloads. A
 * load plays the ad if the user is waiting, and a load failure shows the no-ad message.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.charging.stats.StatsReporter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.lib.ch.ChargingVersionService;

final class RewardVideoListener implements RewardedVideoAdListener {
    final RewardVideoManager manager;

    RewardVideoListener(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onRewarded(RewardItem reward) {
        // onRewardedVideoAdClosed reads this flag; when it is true, the close leaves the dialog
        // hidden instead of reloading.
        manager.rewarded = true;
        RewardVideoManager.unlockTheme(manager.appContext);

        StatsReporter.logEvent(manager.appContext, "admob_incent_call_back_position_para", "theme");

        Intent intent = new Intent(manager.appContext.getPackageName() + "_action_admob_reward");
        manager.appContext.sendBroadcast(intent);

        manager.dismiss();
        // STATE_NONE makes the next refreshView request a fresh ad.
        manager.state = RewardVideoManager.STATE_NONE;

    }

    @Override
    public final void onRewardedVideoAdClosed() {
        manager.state = RewardVideoManager.STATE_NONE;
        if (!manager.rewarded){
            manager.contentView.setVisibility(View.GONE);
            manager.loadingView.setVisibility(View.VISIBLE);
            // The wrapper has this listener registered, so the reload's result comes back here.
            if (manager.adWrapper != null) {
                manager.adWrapper.load(manager.appContext);
            } else {
                String appId = ChargingVersionService.getAdMobAppid(manager.appContext);
                if (!TextUtils.isEmpty(appId)) {
                    MobileAds.initialize(manager.appContext, appId);
                }
                // This id is non-empty, so this branch always loads a new RewardedAd and never
                // reaches the showFallback below.
                String adId = "0";

                if (!TextUtils.isEmpty(adId)) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    Bundle extrasBundle = new Bundle();
                    extrasBundle.putBoolean("_noRefresh", true);
                    AdRequest request = builder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle).build();

                    // Replaces the manager's RewardedAd; its load result goes to
                    // RewardLoadCallback rather than this listener.
                    manager.rewardedAd = new RewardedAd(manager.appContext, adId);
                    manager.rewardedAd.loadAd(request, manager.loadCallback);
                } else {
                    manager.showFallback();
                }
            }
        }
        // Set even on a rewarded close, so a later load does not auto-play until
        // ShowAdClickListener clears it.
        manager.closed = true;
    }

    @Override
    public final void onRewardedVideoAdLeftApplication() {}

    @Override
    public final void onRewardedVideoAdFailedToLoad(int errorCode) {
        // Unlike the loaded event this does not check waitingToShow; showFallback itself reveals
        // the message only while the spinner is visible.
        StatsReporter.logEvent(manager.appContext, "admob_incent_video_ad_request_para", "fail");
        manager.showFallback();
    }

    @Override
    public final void onRewardedVideoAdLoaded() {
        manager.state = RewardVideoManager.STATE_LOADED;
        // Same steps as RewardLoadCallback.onRewardedAdLoaded. isAdReady is rechecked after
        // dismiss, and on the wrapper path getAd is cast and shown without a null check because
        // isAdReady has just confirmed it is non-null and loaded.
        if (!manager.closed && manager.waitingToShow) {
            manager.dismiss();
            if (manager.isAdReady()) {
                // If the activity is gone, the dialog stays dismissed and the ad is left unplayed.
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
    public final void onRewardedVideoStarted() {
    }

    @Override
    public final void onRewardedVideoAdOpened() {}

    @Override
    public final void onRewardedVideoCompleted() {}
}
