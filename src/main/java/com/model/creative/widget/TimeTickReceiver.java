/*
 * Redraws the clock for every action it was registered for, namely minute tick, time set and
 * timezone change, by posting the widget's ClockTicker to its handler without checking which
 * action arrived.
 */
package com.model.creative.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class TimeTickReceiver extends BroadcastReceiver {

    final DigitalClockWidget widget;

    TimeTickReceiver(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        widget.handler.post(widget.ticker);
    }
}
