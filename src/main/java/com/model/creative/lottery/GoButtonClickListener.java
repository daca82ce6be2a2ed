/*
 * Handles a tap on the spin button. After reporting the tap, it ignores it while a spin runs, when
 * offline, or when no spins remain. Otherwise it spends one spin, draws the prize and fills the
 * result dialog ahead of time. It ends with a short squash animation on the button, and the
 * listener on that animation starts the turntable rotation toward the chosen segment.
 */
package com.model.creative.lottery;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.Toast;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.net.EventReporter;

final class GoButtonClickListener implements View.OnClickListener {
    final LotteryActivity activity;

    GoButtonClickListener(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public final void onClick(View view) {
        EventReporter.reportEvent(activity.getApplicationContext(), "jackpot_click_go");
        if (activity.spinning) {
            return;
        }
        if (!Utilities.isNetworkConnected(activity)) {
            Toast.makeText(activity, R.string.no_network_text, Toast.LENGTH_SHORT).show();
            return;
        }
        if (activity.spinsLeft == 0) {
            Toast.makeText(activity, activity.getResources().getString(R.string.no_spin_today), Toast.LENGTH_SHORT).show();
            return;
        }
        activity.isWallpaperResult = false;
        activity.isThemeResult = false;
        activity.isDefaultResult = true;
        // The decrement is saved at once, so leaving the screen mid-spin still counts it.
        activity.spinsLeft--;
        activity.spinning = true;
        activity.prefs.edit().putInt(activity.spinNumKey, activity.spinsLeft).apply();
        activity.prizeIndex = (int) (Math.random() * 4);
        // Prime users never get the empty result.
        if (activity.isPrimeUser) {
            // Prime users get 2 to 5 and others 1 to 5; 5 has no case in showSpinResult and lands
            // in its default branch.
            activity.resultType = (int) (Math.random() * 4 + 2);
        } else {
            activity.resultType = (int) (Math.random() * 5 + 1);
        }
        // Each prize segment adds 90 degrees past three full turns: prizeIndex 2 gives 1080 + 180
        // = 1260.
        activity.targetRotation = activity.fullRotation + activity.prizeIndex * 90;
        activity.showSpinResult();

        AnimatorSet clickAnimatorSet = new AnimatorSet();
        ObjectAnimator scaleXAnimatorStart = ObjectAnimator.ofFloat(activity.goButton, View.SCALE_X, 1.0f, 0.5f, 1.0f);
        ObjectAnimator scaleYAnimatorStart = ObjectAnimator.ofFloat(activity.goButton, View.SCALE_Y, 1.0f, 1.5f, 1.0f);
        clickAnimatorSet.playTogether(scaleXAnimatorStart, scaleYAnimatorStart);
        clickAnimatorSet.setDuration(200);
        clickAnimatorSet.addListener(new SpinAnimatorListener(this));

        new AnimatorSetStarter(this, clickAnimatorSet).run();
    }
}
