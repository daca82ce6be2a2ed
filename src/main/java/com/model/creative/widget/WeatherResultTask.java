/*
 * Parses a weather response string and stores it through applyWeatherResult into the view's
 * weatherInfo.
 */
package com.model.creative.widget;

import com.weather.widget.WeatherResult;

/** Reads a weather answer off the main thread and keeps it for the card. */
final class WeatherResultTask implements Runnable {
    final SamsungWeatherClockView view;
    final String result;

    WeatherResultTask(SamsungWeatherClockView view, String result) {
        this.view = view;
        this.result = result;
    }

    @Override
    public final void run() {
        try {
            SamsungWeatherClockView.applyWeatherResult(view, WeatherResult.parse(result), view.weatherInfo, 0);
        } catch (Exception e) {
            // Any parse or store failure only stops the spin; view.post moves that work to the UI
            // thread, since this task runs elsewhere.
            view.post(new WeatherErrorRunnable(view));
        }
    }
}
