package com.model.creative.notificationtoolbar;

import android.view.MotionEvent;
import android.view.View;

final class CenterTouchListener implements View.OnTouchListener {

    // Enclosing class
    private final NotificationCenterView centerView;

    CenterTouchListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    // Forward touches to the center view and consume them
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        centerView.handleTouch(event);
        // Always true, so the touched view never handles the event itself.
        return true;
    }
}
