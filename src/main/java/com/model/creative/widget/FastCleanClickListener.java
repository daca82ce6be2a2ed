/*
 * On a tap, starts a MemoryCleanTask for the widget, unless the widget's cleaning flag is set.
 */
package com.model.creative.widget;

import android.view.View;

/** A tap on the cleaner starts a clean unless one runs. */
final class FastCleanClickListener implements View.OnClickListener {
    final MemoryCleanerWidget widget;

    FastCleanClickListener(MemoryCleanerWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        if (!widget.cleaning) {
            // A new task object for each clean; the inner-class form binds it to this widget.
            widget.new MemoryCleanTask().execute();
        }
    }
}
