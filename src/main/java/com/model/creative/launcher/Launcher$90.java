/*
 * Runnable that acts only while the captured AnimatorSet is still current. It sets the drawer's
 * zoom pivots, sends the workspace and the drawer the transition-start call, and starts the state
 * animation after the drawer's next draw.
 */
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

         Launcher$90(Launcher launcher, AnimatorSet stateAnimation, AppsCustomizeTabHost drawer, float scale, View workspace, boolean animated) {
        this.launcher = launcher;
        this.stateAnimation = stateAnimation;
        this.drawer = drawer;
        this.scale = scale;
        this.workspace = workspace;
        this.animated = animated;
    }

    @Override
    public final void run() {
        // A runnable whose animation has been replaced by a later state change returns without
        // doing anything.
        if (this.launcher.mStateAnimation != this.stateAnimation) {
            return;
        }
        // The pivots are set before any start callback or frame, so every scaling frame uses them.
        Launcher.setPivotsForZoom(this.drawer);
        this.launcher.dispatchOnLauncherTransitionStart(this.workspace, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionStart(this.drawer, this.animated, false);
        // The animation starts through LauncherAnimUtils.startAnimationAfterNextDraw, tied to
        // the drawer.
        LauncherAnimUtils.startAnimationAfterNextDraw(this.launcher.mStateAnimation, this.drawer);
    }
}
