package com.model.creative.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class BlankTouchListener implements View.OnTouchListener {
    final SidebarWindow owner;

    BlankTouchListener(SidebarWindow window) {
        owner = window;
    }

    /**
     * Always returns false, so touches are never consumed by this listener.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        return false;
    }
}
