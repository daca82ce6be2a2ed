package com.model.creative.slidingmenu.custom;

import android.view.View;

import com.model.creative.net.EventReporter;
import com.weather.widget.WidgetWeatherActivity;

/**
 * Click listener for weather widget
 */
final class WeatherClickListener implements View.OnClickListener {

    final WeatherWidget owner;

    WeatherClickListener(WeatherWidget widget) {
        owner = widget;
    }

    /**
     * The widget is registered after launching so later updates from WidgetWeatherActivity reach
     * updateWeather.
     */
    @Override
    public final void onClick(View view) {
        WidgetWeatherActivity.start(owner.launcher);
        EventReporter.reportEvent(owner.launcher, "desktop_click_weather");
        WidgetWeatherActivity.setWeatherListener(owner);
    }
}
