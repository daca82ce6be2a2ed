/*
 * Stops the clock's minute updates when the screen turns off by unregistering the time receiver.
 * When the screen turns on while the widget's window is visible, it redraws at once and registers
 * the receiver again. ClockTicker does not repost itself, so screen off leaves nothing on the
 * handler to cancel.
 */
package com.model.creative.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

final class ScreenReceiver extends BroadcastReceiver {

    final DigitalClockWidget widget;

    ScreenReceiver(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        final String action = intent.getAction();
        if (action.equals(Intent.ACTION_SCREEN_ON)) {
            // The visibility check keeps a clock whose window is hidden from registering again
            // when the screen turns on.
            if(widget.getWindowVisibility() == View.VISIBLE) {
                if(widget.ticker != null && widget.handler != null) {
                    widget.handler.post(widget.ticker);
                }
                widget.registerTimeReceiver();
            }
        } else if (action.equals(Intent.ACTION_SCREEN_OFF)) {
            widget.unregisterTimeReceiver();
        }
    }
}
