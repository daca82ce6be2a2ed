/*
 * At the end of the animation it listens to, makes the fragment's circle view fully opaque and
 * queues the fragment's progressRunnable on that view.
 */
package com.model.creative.deepclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Once the completion icon has faded in, shows the circle and starts its progress steps.
 */
final class CompleteAnimatorListener extends AnimatorListenerAdapter {
	final CleanFragment fragment;
	CompleteAnimatorListener(CleanFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		fragment.circleView.setAlpha(1.0f);
		// post runs the runnable later on the UI thread, not inside this callback.
		fragment.circleView.post(fragment.progressRunnable);
	}
}
