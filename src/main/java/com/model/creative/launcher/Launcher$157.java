package com.model.creative.launcher;

import android.animation.Animator;

import com.model.creative.launcher.blur.LauncherRootBlurView;

/**
 * The cleanup runs only on end; a cancelled Animator still calls onAnimationEnd after
 * onAnimationCancel.
 */
final class Launcher$157 implements Animator.AnimatorListener {
    final /* synthetic */ Launcher this$0;
    final /* synthetic */ LauncherRootBlurView val$view;

    Launcher$157(final Launcher this$0, final LauncherRootBlurView val$view) {
        this.this$0 = this$0;
        this.val$view = val$view;
    }

    @Override
    public void onAnimationCancel(final Animator animator) {
    }

    @Override
    public void onAnimationEnd(final Animator animator) {
        // The background and the drag view reference are cleared before the blur view leaves
        // mDragLayer.
        this.val$view.setBackgroundDrawable(null);
        this.val$view.mDragViewWeak = null;
        this.this$0.mDragLayer.removeView(this.val$view);
    }

    @Override
    public void onAnimationRepeat(final Animator animator) {
    }

    @Override
    public void onAnimationStart(final Animator animator) {
    }
}
