/*
 * Listener for a transition back to the workspace. When the animation ends, it hides the source
 * view and sends both views the transition-end call with both flags true. It then runs an optional
 * completion callback and shows and focuses the workspace.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Launcher$81 extends AnimatorListenerAdapter {
final Launcher launcher;
final View fromView;
final View toView;
final Runnable onCompleteRunnable;

         Launcher$81(Launcher launcher, View fromView, View toView, Runnable onCompleteRunnable) {
        super();
        this.launcher = launcher;
        this.fromView = fromView;
        this.toView = toView;
        this.onCompleteRunnable = onCompleteRunnable;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only defers to the base adapter, whose start callback is empty.
        super.onAnimationStart(animator);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // GONE takes the source view out of layout, not just out of sight, before its end callback
        // runs.
        this.fromView.setVisibility(View.GONE);
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, true, true);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, true, true);
        // onCompleteRunnable may be null. When present, it runs after both end callbacks and
        // before the workspace is shown.
        if (this.onCompleteRunnable != null) {
            this.onCompleteRunnable.run();
        }
        Launcher.showAndFocusWorkspace(this.launcher);
        // The page scroll is updated last, after showAndFocusWorkspace.
        this.launcher.mAppsCustomizeContent.updateCurrentPageScroll();
    }
}
