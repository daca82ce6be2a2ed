/*
 * Update listener that sends each animated fraction of the state animation to both the workspace
 * view and the drawer as a transition step.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;
import android.view.View;

final class Launcher$88 implements ValueAnimator.AnimatorUpdateListener {
final Launcher launcher;
final View workspace;
final AppsCustomizeTabHost drawer;

         Launcher$88(Launcher launcher, View workspace, AppsCustomizeTabHost drawer) {
        this.launcher = launcher;
        this.workspace = workspace;
        this.drawer = drawer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator stateAnimation) {
        // A null animator is reported as a RuntimeException with the message "animation is null".
        if (stateAnimation == null) {
            throw new RuntimeException("animation is null");
        }
        // The animated value must be a Float, or this cast fails.
        float floatValue = ((Float) stateAnimation.getAnimatedValue()).floatValue();
        Launcher.dispatchOnLauncherTransitionStep(this.workspace, floatValue);
        Launcher.dispatchOnLauncherTransitionStep(this.drawer, floatValue);
    }
}
