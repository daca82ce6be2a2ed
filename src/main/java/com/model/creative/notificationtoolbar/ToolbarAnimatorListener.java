/*
 * When the expand animation ends, marks the center view as expanded and hides the collapsed
 * toolbar toggle.
 */
package com.model.creative.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ToolbarAnimatorListener extends AnimatorListenerAdapter {

    // Enclosing class
    private final NotificationCenterView centerView;

    ToolbarAnimatorListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        centerView.isExpanded = true;
        // OverlayHolder.isShown selects the overlay service's toolbar view; otherwise
        // OverlayHolder's toggle view is hidden. GONE also frees its layout space, and exceptions,
        // including an absent instance, are swallowed.
        if (OverlayHolder.isShown) {
            try {
                OverlayService.instance.toolbarView.setVisibility(View.GONE);
            } catch (Exception ex) { }
        } else {
            try {
                OverlayHolder.overlay.toggleView.setVisibility(View.GONE);
            } catch (Exception ex) { }
        }
    }
}
