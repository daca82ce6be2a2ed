/*
 * Starts the clock widget's clickIntent when the digits are tapped. It does nothing when no intent
 * was created, and it swallows any exception from startActivity, such as
 * ActivityNotFoundException.
 */
package com.model.creative.widget;

import android.view.View;

final class ClockClickListener implements android.view.View.OnClickListener {

    final DigitalClockWidget widget;

    ClockClickListener(DigitalClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(final View view) {
        if (widget.clickIntent != null) {
            try {
                widget.getContext().startActivity(widget.clickIntent);
            } catch (Exception e) {
            }
        }
    }
}
