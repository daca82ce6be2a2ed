/*
 * Screen off stops the widget's ticking. Screen on posts tickRunnable once to the widget's handler
 * and then restarts ticking. Any other action is ignored.
 */
package com.model.creative.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The world clocks stop ticking while the screen is off. */
final class ScreenStateReceiver extends BroadcastReceiver {
    final AnalogClockWidget widget;

    ScreenStateReceiver(AnalogClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
            widget.stopTicking();
        } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            widget.handler.post(widget.tickRunnable);
            widget.startTicking();
        }
    }
}
