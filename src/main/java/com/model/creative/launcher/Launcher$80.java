/*
 * Runnable that starts the given state animation only if it is still the launcher's
 * mStateAnimation. Before the start, it sends both views the transition-start call and gives focus
 * to the target view.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$80 implements Runnable {
final Launcher launcher;
final AnimatorSet stateAnimation;
final View fromView;
final View toView;

         Launcher$80(Launcher launcher, AnimatorSet stateAnimation, View fromView, View toView) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public final void run() {
        // If another state change has replaced mStateAnimation in the meantime, this stale
        // runnable does nothing.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, true, false);
        // Focus moves to toView before start(), so it already has focus during the animation.
        this.toView.requestFocus();
        this.stateAnimation.start();
    }
}
