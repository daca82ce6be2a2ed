/*
 * Update listener that passes each animated fraction of the state animation to the source view and
 * to the apps tab host as a transition step. Both views therefore receive the same value on each
 * frame.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$84 implements ValueAnimator.AnimatorUpdateListener {
final Launcher launcher;
final View fromView;
final AppsCustomizeTabHost toView;

         Launcher$84(Launcher launcher, View fromView, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator stateAnimation) {
        // A null animator raises a RuntimeException with the message "animation is null".
        if (stateAnimation == null) {
            throw new RuntimeException("animation is null");
        }
        // The animator must produce Float values, or this cast fails.
        float floatValue = ((Float) stateAnimation.getAnimatedValue()).floatValue();
        Launcher.dispatchOnLauncherTransitionStep(this.fromView, floatValue);
        Launcher.dispatchOnLauncherTransitionStep(this.toView, floatValue);
    }
}
