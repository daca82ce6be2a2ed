/*
 * Runnable that checks whether the captured AnimatorSet is still the launcher's mStateAnimation.
 * If it is, it sends both views the transition-start call and has the animation begin after
 * toView's next draw.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$86 implements Runnable {
final Launcher launcher;
final AnimatorSet stateAnimation;
final View fromView;
final boolean animated;
final AppsCustomizeTabHost toView;

         Launcher$86(Launcher launcher, AnimatorSet stateAnimation, View fromView, boolean animated, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.animated = animated;
        this.toView = toView;
    }

    @Override
    public final void run() {
        // A runnable whose animation has since been replaced returns without touching either view.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated, false);
        // The set passed here is the launcher's current mStateAnimation, which the check above
        // shows is the captured stateAnimation.
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
    }
}
