package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$86 implements Runnable {
final Launcher launcher;
final AnimatorSet stateAnimation;
final View fromView;
final boolean animated;
final AppsCustomizeTabHost toView;

         Launcher$86(Launcher launcher, AnimatorSet animatorSet, View view, boolean z, AppsCustomizeTabHost appsCustomizeTabHost) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.fromView = view;
        this.animated = z;
        this.toView = appsCustomizeTabHost;
    }

    @Override
    public final void run() {
        // Stale guard: a transition replaced before this runnable ran does nothing.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated, false);
        // Starts the current state animation through
        // LauncherAnimUtils.startAnimationAfterNextDraw, tied to toView, after listeners have been
        // told of the start.
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
    }
}
