/*
 * Cancels the refresh spin; WeatherRefreshRunnable also runs it after a success, not only on
 * errors.
 */
package com.model.creative.widget;

/** Stops the refresh spin. */
final class WeatherErrorRunnable implements Runnable {
    final SamsungWeatherClockView view;

    WeatherErrorRunnable(SamsungWeatherClockView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.animator != null) {
            view.animator.cancel();
            // Back to 0 so the icon does not rest mid-turn.
            view.refreshIcon.setRotation(0f);
        }
    }
}
