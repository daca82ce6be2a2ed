/*
 * Updates the card first, then ends the spin by running WeatherErrorRunnable directly on the same
 * thread.
 */
package com.model.creative.widget;

/** Shows the kept weather again and stops the refresh spin. */
final class WeatherRefreshRunnable implements Runnable {
    final SamsungWeatherClockView view;

    WeatherRefreshRunnable(SamsungWeatherClockView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.updateWeather();
        new WeatherErrorRunnable(view).run();
    }
}
