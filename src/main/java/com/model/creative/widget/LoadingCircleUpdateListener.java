/*
 * Copies each animated value into the LoadingCircle's progress and cancels the circle's animator
 * on the first frame whose value is exactly 0.0. An animation that starts at 0 is therefore
 * canceled on its first update.
 */
package com.model.creative.widget;

import android.animation.ValueAnimator;

final class LoadingCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final LoadingCircle circle;

    LoadingCircleUpdateListener(LoadingCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedValue = (Float) valueAnimator.getAnimatedValue();
        circle.setProgress(animatedValue);
        if (animatedValue == 0.0f) {
            circle.animator.cancel();
        }
    }
}
