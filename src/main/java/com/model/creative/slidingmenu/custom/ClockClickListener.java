/*
 * Forwards any click on the view it is set on to the owning AnalogClockWidget's launchClockApp,
 * which starts the clock intent.
 */
package com.model.creative.slidingmenu.custom;

import android.view.View;

/**
 * Click listener for clock widget
 */
final class ClockClickListener implements View.OnClickListener {

    final AnalogClockWidget owner;

    ClockClickListener(AnalogClockWidget widget) {
        owner = widget;
    }

    @Override
    public final void onClick(View view) {
        owner.launchClockApp();
    }
}
