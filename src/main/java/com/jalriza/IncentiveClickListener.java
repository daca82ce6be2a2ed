package com.jalriza;

import android.view.View;

import com.charging.stats.StatsReporter;

/**
 * hideMessage runs on every tap. A not-ready preloader, including an ad older than 30 minutes,
 * swaps to the spinner and calls startWaitingLoad. Otherwise playAd runs.
 */
final class IncentiveClickListener implements View.OnClickListener {
    final IncentiveActivity activity;

    IncentiveClickListener(IncentiveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        IncentiveActivity.hideMessage(activity);

        StatsReporter.logEvent(activity.getApplicationContext(), "admob_incent_click_position_para", "prime");
        if (!activity.adPreloader.isReady()){
            activity.contentView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.actionView.setVisibility(View.GONE);
            IncentiveActivity.startWaitingLoad(activity);

            StatsReporter.logEvent(activity.getApplicationContext(), "admob_incent_click_has_ad_or_no_para", "noad");
            return;
        }
        StatsReporter.logEvent(activity.getApplicationContext(), "admob_incent_click_has_ad_or_no_para", "hasad");
        IncentiveActivity.playAd(activity);
    }
}
