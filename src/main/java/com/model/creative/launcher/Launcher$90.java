package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$90 implements Runnable {
final Launcher launcher;
final AnimatorSet stateAnimation;
final AppsCustomizeTabHost toView;
final float scale;
final View fromView;
final boolean animated;

         Launcher$90(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost appsCustomizeTabHost, float f, View view, boolean z) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.toView = appsCustomizeTabHost;
        this.scale = f;
        this.fromView = view;
        this.animated = z;
    }

    @Override
    public final void run() {
        // Stale guard: a transition replaced before this runnable ran does nothing.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        // Zoom pivots are set before listeners and the animation run, so scaling starts from them.
        Launcher.setPivotsForZoom(this.toView);
        this.launcher.dispatchOnLauncherTransitionStart(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.toView, this.animated, false);
        // The animation starts through LauncherAnimUtils.startAnimationAfterNextDraw, tied to
        // toView.
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.toView);
    }
}
