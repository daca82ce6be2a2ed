/*
 * Animator update listener that applies each animated value as the workspace background alpha. The
 * animator must yield Float values, or the cast fails.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;

final class Workspace$6 implements ValueAnimator.AnimatorUpdateListener {
	final Workspace workspace;

	Workspace$6(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator animation) {
		workspace.setBackgroundAlpha((Float) animation.getAnimatedValue());
	}
}
