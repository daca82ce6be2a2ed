/*
 * Copies each animated float into the ClearAdCircle's progress and cancels the circle's animator
 * as soon as the value equals targetProgress exactly.
 */
package com.model.creative.widget;

import android.animation.ValueAnimator;

final class ClearAdCircleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final ClearAdCircle circle;

    ClearAdCircleUpdateListener(ClearAdCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void onAnimationUpdate(final ValueAnimator valueAnimator) {
        final float animatedValue = (Float) valueAnimator.getAnimatedValue();
        circle.setProgress(animatedValue);
        // The compare is exact, so if no frame lands exactly on targetProgress, the animator
        // simply runs to its own end.
        if(animatedValue == circle.targetProgress) {
            circle.animator.cancel();
        }
    }
}
