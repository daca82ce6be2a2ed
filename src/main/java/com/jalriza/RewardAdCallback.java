/*
 * Handles show events of a RewardedAd for RewardVideoManager, writing straight into its fields.
 * Earning the reward sets rewarded, unlocks the theme, broadcasts an action built from the package
 * name and hides the dialog. Closing resets state to STATE_NONE and, if no reward was earned,
 * swaps the dialog to its spinner and starts a new load that reports to the manager's
 * loadCallback. closed is set last, so that callback does not auto-play the reloaded ad.
 */
package com.jalriza;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.charging.stats.StatsReporter;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.lib.ch.ChargingVersionService;

final class RewardAdCallback extends RewardedAdCallback {
    final RewardVideoManager manager;

    RewardAdCallback(RewardVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        manager.state = RewardVideoManager.STATE_NONE;

        // Only a close without a reward reloads; once onUserEarnedReward has run, rewarded is true
        // and the dismissed dialog is left hidden.
        if (!manager.rewarded){
            manager.contentView.setVisibility(View.GONE);
            manager.loadingView.setVisibility(View.VISIBLE);
            if (manager.adWrapper != null) {
                manager.adWrapper.load(manager.appContext);
            } else {
                String appId = ChargingVersionService.getAdMobAppid(manager.appContext);
                if (!TextUtils.isEmpty(appId)) {
                    MobileAds.initialize(manager.appContext, appId);
                }
                // While this id is "0" it is non-empty, so the else branch with showFallback is
                // not reached.
                String adId = "0";

                if (!TextUtils.isEmpty(adId)) {
                    AdRequest.Builder builder = new AdRequest.Builder();
                    Bundle extrasBundle = new Bundle();
                    // Passed to AdMobAdapter as network extras for this request only.
                    extrasBundle.putBoolean("_noRefresh", true);
                    AdRequest request = builder.addNetworkExtrasBundle(AdMobAdapter.class, extrasBundle).build();

                    manager.rewardedAd = new RewardedAd(manager.appContext, adId);
                    manager.rewardedAd.loadAd(request, manager.loadCallback);
                } else {
                    manager.showFallback();
                }
            }
        }
        manager.closed = true;
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        super.onRewardedAdFailedToShow(errorCode);
    }

    @Override
    public void onRewardedAdOpened() {
        super.onRewardedAdOpened();
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        manager.rewarded = true;
        RewardVideoManager.unlockTheme(manager.appContext);

        StatsReporter.logEvent(manager.appContext, "admob_incent_call_back_position_para", "theme");

        Intent intent = new Intent(manager.appContext.getPackageName() + "_action_admob_reward");
        manager.appContext.sendBroadcast(intent);

        manager.dismiss();
        // Set after dismiss, so a visibility listener reacting to the dismissal still sees the
        // previous state.
        manager.state = RewardVideoManager.STATE_NONE;
    }
}
