/*
 * Forwards a click on any view it is set on to the widget's launchClockApp, ignoring which view
 * was clicked.
 */
package com.model.creative.slidingmenu.custom;

import android.view.View;

/** The second hands cover the clock faces: a tap on one opens the clock app too. */
final class SecondHandClickListener implements View.OnClickListener {
    final AnalogClockWidget widget;

    SecondHandClickListener(AnalogClockWidget widget) {
        this.widget = widget;
    }

    @Override
    public void onClick(View v) {
        widget.launchClockApp();
    }
}
