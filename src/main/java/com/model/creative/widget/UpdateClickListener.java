/*
 * Spins the refresh icon and starts a weather load; if the load cannot start, the spin is stopped
 * at once.
 */
package com.model.creative.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;

/** The update area spins the refresh icon and asks the server again. */
final class UpdateClickListener implements View.OnClickListener {
    final SamsungWeatherClockView view;

    UpdateClickListener(SamsungWeatherClockView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View v) {
        // Built once and kept on the view, so later taps restart the same endless 800 ms turn.
        if (view.animator == null) {
            view.animator = ObjectAnimator.ofFloat(view.refreshIcon, View.ROTATION, 0f, 360f);
            view.animator.setRepeatCount(ValueAnimator.INFINITE);
            view.animator.setDuration(800);
        }
        view.animator.start();
        // false means no load started, so the spin is stopped here instead of waiting for a
        // result.
        if (!view.loadWeather(view.getContext())) {
            new WeatherErrorRunnable(view).run();
        }
    }
}
