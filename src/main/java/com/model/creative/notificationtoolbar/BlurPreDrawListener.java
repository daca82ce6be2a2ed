/*
 * Before each frame of the notification center is drawn, rebuilds the blur drawable on every
 * visible list child that has a BlurView background. It uses the center view's shared blurProvider
 * and the widget corner radius.
 */
package com.model.creative.notificationtoolbar;

import android.view.View;
import android.view.ViewTreeObserver;

import com.model.creative.launcher.R;
import com.model.creative.launcher.blur.BlurView;

// Recreate the blur drawable of each child's BlurView before drawing
final class BlurPreDrawListener implements ViewTreeObserver.OnPreDrawListener {

    // Enclosing class
    private final NotificationCenterView centerView;

    BlurPreDrawListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public boolean onPreDraw() {
        // Without a provider there is nothing to blur from, so the whole pass is skipped.
        if (centerView.blurProvider != null) {
            for (int i = 0; i < this.centerView.recyclerView.getChildCount(); i++) {
                View bgView = centerView.recyclerView.getChildAt(i).findViewById(R.id.view_blur_bg);
                if (bgView instanceof BlurView) {
                    int cornerRadius = centerView.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
                    ((BlurView) bgView).createBlurDrawable(centerView.blurProvider, cornerRadius);
                }
            }
        }
        // Returning true lets the current draw pass go ahead instead of cancelling it.
        return true;
    }

}
