/*
 * Chains the toast's steps: when the show animator ends, it posts message 2 to the toast's
 * handler, which then calls hide 1500 ms later.
 */
package com.model.creative.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Once the toast has come in, it stays 1.5 s, then message 2 hides it. */
final class CleanToastShowListener extends AnimatorListenerAdapter {
    private final CleanToastView toastView;

    CleanToastShowListener(CleanToastView toastView) {
        this.toastView = toastView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        toastView.handler.sendEmptyMessageDelayed(2, 1500);
    }
}
