/*
 * Resizes the center view's bottom view whenever the list's scroll state changes: 40 dp while more
 * content lies below, 60 dp once the list has reached its bottom.
 */
package com.model.creative.notificationtoolbar;

import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.Utilities;

final class ScrollHeightListener extends RecyclerView.OnScrollListener {

    // Enclosing class
    private final NotificationCenterView centerView;

    ScrollHeightListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    // Bottom view is lower while the list can still scroll down
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        try {
            // The cast requires the bottom view to sit in a RelativeLayout. Any failure is logged
            // and the height stays unchanged.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) centerView.bottomView.getLayoutParams();
            // Direction 1 checks downward scrolling. The height changes only when scrolling starts
            // or stops, not on every scroll step.
            if (recyclerView.canScrollVertically(1)) {
                lp.height = Utilities.pxFromDp(40f, centerView.getResources().getDisplayMetrics());
            } else {
                lp.height = Utilities.pxFromDp(60f, centerView.getResources().getDisplayMetrics());
            }
            centerView.bottomView.setLayoutParams(lp);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Only forwards to the base class, so the height follows scroll-state changes alone.
        super.onScrolled(recyclerView, dx, dy);
    }
}
