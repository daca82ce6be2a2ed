/*
 * Animator counterpart of CleanToastExitListener: it removes the toast view from its window once
 * the animator ends.
 */
package com.model.creative.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once the toast has gone out, it leaves the window. */
final class CleanToastHideListener extends AnimatorListenerAdapter {
    private final CleanToastView toastView;

    CleanToastHideListener(CleanToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        toastView.removeFromWindow();
    }
}
