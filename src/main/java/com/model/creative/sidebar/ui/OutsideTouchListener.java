/*
 * Closes the overlay sidebar when a touch starts on its container outside the content view, whose
 * own touches another listener consumes first.
 */
package com.model.creative.sidebar.ui;

import android.view.MotionEvent;
import android.view.View;

final class OutsideTouchListener implements View.OnTouchListener {
    /*
       onTouch OutsideTouchListener
     */
    final SidebarWindow owner;

    OutsideTouchListener(SidebarWindow window) {
        owner = window;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN && owner.shown) {
            owner.callback.hideSidebar();
            return true;
        }
        return false;
    }

}
