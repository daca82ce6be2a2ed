/*
 * Listener for a transition to the apps tab host. On start, it resets the host's translation and
 * brings it forward, visible. On end, it sends both views the transition-end call with the given
 * animated flag, hides the search bar if there is one and clears the state animation.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class Launcher$85 extends AnimatorListenerAdapter {
final Launcher launcher;

final AppsCustomizeTabHost toView;
final View fromView;
final boolean animated;

         Launcher$85(Launcher launcher, AppsCustomizeTabHost toView, View fromView, boolean animated) {
        super();
        this.launcher = launcher;
        this.toView = toView;
        this.fromView = fromView;
        this.animated = animated;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.fromView, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.toView, this.animated, false);
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.clearStateAnimation(this.launcher);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Translation setters exist from HONEYCOMB on. Resetting them to 0 puts the host at its
        // laid-out position before it shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.toView.setTranslationX(0.0f);
            this.toView.setTranslationY(0.0f);
        }
        this.toView.setVisibility(View.VISIBLE);
        // bringToFront moves the host to the end of its parent's child order, so it draws above
        // its siblings.
        this.toView.bringToFront();
    }
}
