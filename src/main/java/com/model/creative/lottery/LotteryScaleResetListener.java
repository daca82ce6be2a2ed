/*
 * Puts the go button back to full size when a watched animation is cancelled; a normal end leaves
 * the scale wherever the animation set it.
 */
package com.model.creative.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LotteryScaleResetListener extends AnimatorListenerAdapter {
	
	final LotteryActivity activity;
	
	LotteryScaleResetListener(LotteryActivity lotteryActivity) {
		activity = lotteryActivity;
	}
	
	@Override
	public final void onAnimationCancel(Animator animator) {
		super.onAnimationCancel(animator);
		activity.goButton.setScaleX(1.0F);
		activity.goButton.setScaleY(1.0F);
	}
	
}
