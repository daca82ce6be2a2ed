package com.model.creative.launcher;

import android.animation.AnimatorSet;
import android.view.View;

final class Launcher$90 implements Runnable {
final Launcher launcher;
final AnimatorSet stateAnimation;
final AppsCustomizeTabHost drawer;
final float scale;
final View workspace;
final boolean animated;

         Launcher$90(Launcher launcher, AnimatorSet animatorSet, AppsCustomizeTabHost drawer, float f, View workspace, boolean z) {
        this.launcher = launcher;
        this.stateAnimation = animatorSet;
        this.drawer = drawer;
        this.scale = f;
        this.workspace = workspace;
        this.animated = z;
    }

    @Override
    public final void run() {
        // Stale guard: a transition replaced before this runnable ran does nothing.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        // Zoom pivots are set before listeners and the animation run, so scaling starts from them.
        Launcher.setPivotsForZoom(this.drawer);
        this.launcher.dispatchOnLauncherTransitionStart(this.workspace, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.drawer, this.animated, false);
        // The animation starts through LauncherAnimUtils.startAnimationAfterNextDraw, tied to
        // the drawer.
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.drawer);
    }
}
