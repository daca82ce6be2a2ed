/*
 * Listens to a view Animation on the toast and removes the toast view from its window when the
 * animation ends; start and repeat do nothing.
 */
package com.model.creative.notificationtoolbar;

import android.view.animation.Animation;

/** Below API 17: once the toast has gone out, it leaves the window. */
final class CleanToastExitListener implements Animation.AnimationListener {
    private final CleanToastView toastView;

    CleanToastExitListener(CleanToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        toastView.removeFromWindow();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
