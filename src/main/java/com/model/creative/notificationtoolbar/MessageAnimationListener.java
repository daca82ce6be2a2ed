/*
 * When the CleanToastView's message animation ends, schedules message 2 on that view's handler
 * 1500 ms later. Start and repeat events are ignored, so nothing is scheduled until the end.
 */
package com.model.creative.notificationtoolbar;

import android.view.animation.Animation;

final class MessageAnimationListener implements Animation.AnimationListener {

    // Enclosing class
    private final CleanToastView centerView;

    MessageAnimationListener(CleanToastView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        centerView.handler.sendEmptyMessageDelayed(2, 1500);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
