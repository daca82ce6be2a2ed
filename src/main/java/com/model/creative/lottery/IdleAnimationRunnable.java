/*
 * Idle nudge that bounces the spin button unless a spin is running, then reposts itself every 10
 * seconds while spins remain and the result dialog is hidden.
 */
package com.model.creative.lottery;

final class IdleAnimationRunnable implements Runnable {
    final LotteryActivity activity;

    IdleAnimationRunnable(LotteryActivity lotteryActivity) {
        this.activity = lotteryActivity;
    }

    @Override
    public final void run() {
        if (activity.bounceAnimator != null && !activity.spinning) {
            activity.bounceAnimator.start();
        }

        if (activity.spinsLeft != 0 && !activity.resultDialog.isShowing()) {
            activity.handler.postDelayed(activity.idleRunnable, 10000);
        }
    }
}
