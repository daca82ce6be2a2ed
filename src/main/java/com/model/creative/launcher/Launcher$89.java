/*
 * Listener for a workspace-to-drawer transition. On start, it clears the drawer's translation,
 * makes it visible and brings it forward. On end, it sends the workspace and then the drawer the
 * transition-end call with the given animated flag, hides the search bar if present and clears the
 * state animation.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.view.View;

final class Launcher$89 extends AnimatorListenerAdapter {
final Launcher launcher;

final AppsCustomizeTabHost drawer;
final View workspace;
final boolean animated;

         Launcher$89(Launcher launcher, AppsCustomizeTabHost drawer, View workspace, boolean animated) {
        super();
        this.launcher = launcher;
        this.drawer = drawer;
        this.workspace = workspace;
        this.animated = animated;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.launcher.dispatchOnLauncherTransitionEnd(this.workspace, this.animated, false);
        this.launcher.dispatchOnLauncherTransitionEnd(this.drawer, this.animated, false);
        if (this.launcher.mSearchDropTargetBar != null) {
            this.launcher.mSearchDropTargetBar.hideSearchBar();
        }
        Launcher.clearStateAnimation(this.launcher);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Translation setters exist only from HONEYCOMB on. Zeroing them places the drawer at its
        // laid-out position before it shows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            this.drawer.setTranslationX(0.0f);
            this.drawer.setTranslationY(0.0f);
        }
        this.drawer.setVisibility(View.VISIBLE);
        // The drawer moves to the end of its parent's child order so it draws above its siblings.
        this.drawer.bringToFront();
    }
}
