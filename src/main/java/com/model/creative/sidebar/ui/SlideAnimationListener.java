/*
 * One instance per direction: the show flag fixed at construction picks whether the end of the
 * animation calls onShowDone or onHideDone on the window. Start and repeat are ignored.
 */
package com.model.creative.sidebar.ui;

import android.view.animation.Animation;

/** Ends the sidebar's slide in or out. */
final class SlideAnimationListener implements Animation.AnimationListener {
    final SidebarWindow owner;
    final boolean show;

    SlideAnimationListener(SidebarWindow window, boolean show) {
        owner = window;
        this.show = show;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (show) {
            owner.onShowDone();
        } else {
            owner.onHideDone();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
