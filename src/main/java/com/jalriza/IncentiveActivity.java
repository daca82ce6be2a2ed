/*
 * Ties the screen's views to the RewardAdPreloader: onCreate gets it, hands it the load and ad
 * callbacks, then sets the click listener, and onDestroy releases it for this activity. The static
 * helpers, called from those listener and callback classes, switch the views between spinner,
 * content and failure message and flip waitingForAd, so a finished load knows whether to play at
 * once. grantReward keeps the reward time in the default shared preferences.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Screen that offers a rewarded video. A tap on the action plays the preloaded ad, or loads one behind a
 * spinner and plays it once loaded (waitingForAd). When no ad comes, a message says so.
 */
public class IncentiveActivity extends Activity {
    RewardAdPreloader adPreloader;
    View contentView;
    View loadingView;
    View actionView;
    private View messageView;
    /**
     * Set while the user waits for a load started by a tap; the load callback then plays the ad.
     */
    boolean waitingForAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.incentive_activity);
        contentView = findViewById(R.id.incentive_content);
        loadingView = findViewById(R.id.incentive_loading);
        actionView = findViewById(R.id.incentive_action);
        messageView = findViewById(R.id.incentive_message);

        adPreloader = RewardAdPreloader.getInstance(this);
        // The callbacks are set before the click listener, so no tap can start a load before the
        // preloader has somewhere to report it.
        adPreloader.setCallbacks(new IncentiveLoadCallback(this), new IncentiveAdCallback(this));
        actionView.setOnClickListener(new IncentiveClickListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        adPreloader.release(this);
    }

    /**
     * No ad came for a waiting user: the message replaces the spinner and the action stays for a retry.
     */
    void showLoadFailed() {
        // Clearing the flag here means a load that ends later does not play the ad on its own.
        waitingForAd = false;
        loadingView.setVisibility(View.GONE);
        contentView.setVisibility(View.VISIBLE);
        actionView.setVisibility(View.VISIBLE);
        messageView.setVisibility(View.VISIBLE);
    }

    /**
     * Records when the user earned the reward of a watched video.
     */
    static void grantReward(Context context) {
        // apply writes asynchronously, so the method returns before the time is stored; each
        // reward overwrites the previous time.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putLong("incentive_reward_time", System.currentTimeMillis()).apply();
    }

    /**
     * On every tap: the message of an earlier failed load goes away.
     */
    static void hideMessage(IncentiveActivity activity) {
        activity.messageView.setVisibility(View.GONE);
    }

    /**
     * Starts a load the user waits for. When no load can start, the failure shows at once.
     */
    static void startWaitingLoad(IncentiveActivity activity) {
        // The flag is set before preload, so the load callback finds the user waiting however soon
        // it runs.
        activity.waitingForAd = true;
        if (!activity.adPreloader.preload(activity)) {
            activity.showLoadFailed();
        }
    }

    /**
     * Plays the loaded ad.
     */
    static void playAd(IncentiveActivity activity) {
        // The flag is cleared before show, so a later load does not play the ad a second time.
        activity.waitingForAd = false;
        activity.adPreloader.show(activity);
    }

    /**
     * A load ended either way: the spinner gives way to the content.
     */
    static void showContent(IncentiveActivity activity) {
        // Unlike showLoadFailed, this leaves waitingForAd and the message as they are.
        activity.loadingView.setVisibility(View.GONE);
        activity.contentView.setVisibility(View.VISIBLE);
        activity.actionView.setVisibility(View.VISIBLE);
    }
}
