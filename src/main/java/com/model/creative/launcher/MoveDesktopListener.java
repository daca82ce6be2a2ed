/*
 * Animation listener that runs only when a desktop slide ends, then hands over to
 * Launcher.onMoveDesktopEnd.
 */
package com.model.creative.launcher;

import android.view.animation.Animation;

/**
 * Ends a move of the desktop (Launcher.moveDesktop): once the slide is over the move is made
 * lasting through the desktop's margins.
 */
final class MoveDesktopListener implements Animation.AnimationListener {
    private final Launcher mLauncher;

    MoveDesktopListener(Launcher launcher) {
        mLauncher = launcher;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs once the slide has played out. Start and repeat are ignored.
        mLauncher.onMoveDesktopEnd();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
