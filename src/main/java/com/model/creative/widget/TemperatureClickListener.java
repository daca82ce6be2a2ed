/*
 * On a tap on the temperature, registers the card as WidgetWeatherActivity's listener and then
 * opens that screen.
 */
package com.model.creative.widget;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

/** The temperature opens the weather screen; the card follows its changes. */
final class TemperatureClickListener implements View.OnClickListener {
    final SamsungWeatherClockView view;

    TemperatureClickListener(SamsungWeatherClockView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // The listener is set before start, so the screen already has the card to report to.
        WidgetWeatherActivity.setWeatherListener(view);
        WidgetWeatherActivity.start(view.getContext());
    }
}
