/*
 * Finishes the hide animation of the notification center: when the animation ends, the center view
 * becomes invisible and the collapsed toggle is shown again.
 */
package com.model.creative.notificationtoolbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HideAnimatorListener extends AnimatorListenerAdapter {

    // Enclosing class
    private final NotificationCenterView centerView;

    HideAnimatorListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        centerView.setVisibility(View.INVISIBLE);
        // The overlay service's toolbar takes priority, and the OverlayHolder toggle is restored
        // only when no service instance exists. Exceptions are swallowed, so a failed restore
        // never escapes the animation callback.
        if (OverlayService.instance != null) {
            try {
                OverlayService.instance.toolbarView.setVisibility(View.VISIBLE);
            } catch (Exception ex) { }
        } else if (OverlayHolder.overlay != null) {
            try  {
                OverlayHolder.overlay.toggleView.setVisibility(View.VISIBLE);
            } catch (Exception ex) { }
        }
    }
}
