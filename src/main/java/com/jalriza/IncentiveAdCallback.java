/*
 * Relays rewarded-ad show events for IncentiveActivity. Closing the ad finishes the activity.
 * Earning the reward broadcasts an action built from the package name, calls grantReward with the
 * application context and logs a stat. The open and failed-to-show events only call the
 * superclass.
 */
package com.jalriza;

import android.content.Intent;

import com.charging.stats.StatsReporter;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;

final class IncentiveAdCallback extends RewardedAdCallback {
    final IncentiveActivity activity;

    IncentiveAdCallback(IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRewardedAdOpened() {
        super.onRewardedAdOpened();
    }

    @Override
    public void onRewardedAdClosed() {
        super.onRewardedAdClosed();
        // Finishing here ends the activity whether or not a reward was earned.
        activity.finish();
    }

    @Override
    public void onUserEarnedReward(RewardItem reward) {
        Intent unlock = new Intent(activity.getPackageName() + "_action_free_admob_reward");
        activity.sendBroadcast(unlock);
        IncentiveActivity.grantReward(activity.getApplicationContext());

        StatsReporter.logEvent(activity, "admob_incent_call_back_position_para", "prime");
    }

    @Override
    public void onRewardedAdFailedToShow(int errorCode) {
        super.onRewardedAdFailedToShow(errorCode);
    }
}
