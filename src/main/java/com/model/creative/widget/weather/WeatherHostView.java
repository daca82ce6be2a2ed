/*
 * Hosts a WeatherView inside a launcher widget host view, configured from saved settings.
 * Automatic color mode is applied only when the weather-icon setting is on and, on Android O and
 * later, the app also holds external-storage read permission; night mode comes straight from
 * settings. Wallpaper changes are passed on so the WeatherView can refresh its colors.
 */
package com.model.creative.widget.weather;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.setting.data.SettingData;
import com.weather.widget.view.WeatherView;

public final class WeatherHostView extends LauncherKKWidgetHostView {
    private WeatherView weatherView;

    public WeatherHostView(Context context) {
        super(context);

        boolean colorMode = SettingData.getColorModeAuto(context);
        boolean show = SettingData.getWeatherIcon(context);
        if (show) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && context.checkCallingOrSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                show = false;
            }
        }

        boolean nightMode = SettingData.getNightModeEnable(context);
        weatherView = new WeatherView(context);
        weatherView.setColorMode(colorMode && show, nightMode);
        addView(weatherView);

    }

    @Override
    protected final void onWallpaperChange() {
        super.onWallpaperChange();
        if (weatherView != null) {
            weatherView.updateColors();
        }
    }
}
