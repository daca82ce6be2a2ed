/*
 * On a tap on the weather icon, registers the card as WidgetWeatherActivity's listener, then opens
 * that screen.
 */
package com.model.creative.widget;

import android.view.View;

import com.weather.widget.WidgetWeatherActivity;

/** The icon opens the weather screen; the card follows its changes. */
final class WeatherIconClickListener implements View.OnClickListener {
    final SamsungWeatherClockView view;

    WeatherIconClickListener(SamsungWeatherClockView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Set before start, so the opened screen has the card to report its changes to.
        WidgetWeatherActivity.setWeatherListener(view);
        WidgetWeatherActivity.start(view.getContext());
    }
}
