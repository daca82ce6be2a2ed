/*
 * Posts the widget's tickRunnable to its handler for every intent it receives, whatever the
 * action, so the update runs on that handler's thread.
 */
package com.model.creative.slidingmenu.custom;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A minute tick or a time change moves the world clocks' hands. */
final class TimeTickReceiver extends BroadcastReceiver {
    final AnalogClockWidget widget;

    TimeTickReceiver(AnalogClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        widget.handler.post(widget.tickRunnable);
    }
}
