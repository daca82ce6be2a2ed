package com.model.creative.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class BlankTouchListener implements View.OnTouchListener {
    final SidebarWindow owner;

    BlankTouchListener(SidebarWindow window) {
        owner = window;
    }

    /**
     * Consumes touches on the sidebar's own blank area, so they do not reach the container's
     * outside-touch listener and close the sidebar.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        return true;
    }
}
