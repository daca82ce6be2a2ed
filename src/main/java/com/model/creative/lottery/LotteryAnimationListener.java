/*
 * Keeps the activity's spinning flag in step with the lottery rotation animator: it is set on
 * start and cleared on cancel or end. A start also stops any bounce animation, and an end runs the
 * result action.
 */
package com.model.creative.lottery;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class LotteryAnimationListener extends AnimatorListenerAdapter {
	
	final LotteryActivity activity;
	
	LotteryAnimationListener(LotteryActivity lotteryActivity) {
		activity = lotteryActivity;
	}
	
	@Override
	public final void onAnimationCancel(Animator animator) {
		super.onAnimationCancel(animator);
		activity.spinning = false;
	}
	
	@Override
	public final void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		activity.spinning = false;
		activity.runResultAction();
	}
	
	@Override
	public final void onAnimationRepeat(Animator animator) {
		super.onAnimationRepeat(animator);
		// Once a result is marked ready, the next repeat cancels the rotation; in Android a cancel
		// is followed by onAnimationEnd, so the result action still runs.
		if (activity.isDefaultResult) {
			activity.rotationAnimator.cancel();
		}
	}
	
	@Override
	public final void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
		activity.spinning = true;
		if (activity.bounceAnimator != null) {
			activity.bounceAnimator.cancel();
		}
	}
	
}
