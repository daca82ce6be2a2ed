/*
 * Listens for the end of a state animation. It clears the launcher's state animation, then sends
 * the transition-end call to the source view and the target view, with animated true and the
 * second flag false.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$79 extends AnimatorListenerAdapter {
final Launcher launcher;
final View fromView;
final View toView;

         Launcher$79(Launcher launcher, View fromView, View toView) {
        super();
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
    }

    /**
     * After clearStateAnimation, both views get the transition-end call with the same flags, the
     * source view first.
     */
    @Override
    public final void onAnimationEnd(Animator animator) {
        Launcher.clearStateAnimation(this.launcher);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, false);
    }
}
