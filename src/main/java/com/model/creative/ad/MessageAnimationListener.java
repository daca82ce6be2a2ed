/*
 * Replaces the popup's message text with the cleanup result when the circle animation ends. The
 * text is fixed at construction, and nothing changes if the popup has no message view.
 */
package com.model.creative.ad;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class MessageAnimationListener extends AnimatorListenerAdapter {

    final PopupAdView popupAdView;
    final String message;

    public MessageAnimationListener(PopupAdView popupAdView, String message) {
        this.popupAdView = popupAdView;
        this.message = message;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (popupAdView.messageView != null) {
            popupAdView.messageView.setText(message);

        }
    }
}
