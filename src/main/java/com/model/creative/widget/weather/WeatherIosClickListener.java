/*
 * Handles a tap on the larger weather widgets: it opens the weather screen from the widget's
 * launcher, reports a desktop_click_weather event, then registers the widget for weather updates.
 */
package com.model.creative.widget.weather;

import android.view.View;

import com.model.creative.net.EventReporter;
import com.weather.widget.WidgetWeatherActivity;

final class WeatherIosClickListener implements View.OnClickListener {
    final WeatherIosWidget widget;

    WeatherIosClickListener(WeatherIosWidget widget) {
        this.widget = widget;
    }

    @Override
    public final void onClick(View view) {
        WidgetWeatherActivity.start(widget.launcher);
        EventReporter.reportEvent(widget.launcher, "desktop_click_weather");
        WidgetWeatherActivity.setWeatherListener(widget);
    }
}
