/*
 * Turns each animation update into a pair of weights for old and new values. Subclasses can then
 * blend between two states without reading the animator themselves.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;

/**
 * An animator update listener that hands on how far the animation has come as two weights that
 * add up to one: how much of the old value is left and how much of the new one is reached.
 */
abstract class LauncherAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The fraction already includes the interpolator. For example, 0.25 gives oldFraction 0.75
        // and newFraction 0.25.
        final float b = animation.getAnimatedFraction();
        final float a = 1f - b;
        onAnimationUpdate(a, b);
    }

    abstract void onAnimationUpdate(float oldFraction, float newFraction);
}
