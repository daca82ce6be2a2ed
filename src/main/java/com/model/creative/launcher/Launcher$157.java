/*
 * Animator listener that tears down a LauncherRootBlurView once its animation ends: it clears the
 * view's background, drops its mDragViewWeak reference and removes the view from the launcher's
 * drag layer.
 */
package com.model.creative.launcher;

import android.animation.Animator;

import com.model.creative.launcher.blur.LauncherRootBlurView;

final class Launcher$157 implements Animator.AnimatorListener {
    final Launcher launcher;
    final LauncherRootBlurView view;

    Launcher$157(final Launcher launcher, final LauncherRootBlurView view) {
        this.launcher = launcher;
        this.view = view;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // Cancelling the animator also delivers onAnimationEnd, so a cancelled animation still
        // removes the view.
        this.view.setBackgroundDrawable(null);
        this.view.mDragViewWeak = null;
        this.launcher.mDragLayer.removeView(this.view);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
