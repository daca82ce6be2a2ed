/*
 * Shows one weather line, an icon beside a text. When no data is passed it reads the kept weather,
 * and a tap opens the weather screen after registering this view as that screen's listener.
 * setColorMode stores two flags and then calls updateColors. updateColors picks the text and
 * background colours from those flags and, in auto mode by day, from the system wallpaper's
 * dark-text hint.
 */
package com.weather.widget.view;

import android.app.WallpaperColors;
import android.app.WallpaperManager;
import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.weather.widget.WeatherHelper;
import com.weather.widget.WidgetWeatherActivity;

/**
 * The launcher's weather line: icon, place, temperature and condition of the kept weather; a
 * tap opens the weather screen. In auto colour mode the text is dark over a light wallpaper.
 */
public class WeatherView extends LinearLayout implements WidgetWeatherActivity.WeatherListener {
    private final ImageView icon;
    private final TextView text;
    private boolean autoColor;
    private boolean nightMode;

    public WeatherView(Context context) {
        super(context);
        icon = new ImageView(context);
        text = new TextView(context);
        text.setTextSize(16);
        // The icon is a 40 dp square: at xxhdpi density 3 this is 120 px, and the cast drops any
        // fraction.
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(icon, new LayoutParams(size, size));
        addView(text);
        setOnClickListener(v -> {
            // The listener is set before the start, so the opened screen already has this view to
            // report to.
            WidgetWeatherActivity.setWeatherListener(this);
            WidgetWeatherActivity.start(getContext());
        });
        // Fills the view at once from the saved preferences, or shows the tap-to-set-location
        // prompt if there is nothing saved.
        updateWeather(null);
    }

    public void setColorMode(boolean auto, boolean night) {
        autoColor = auto;
        nightMode = night;
        updateColors();
    }

    public void updateColors() {
        int color = 0xFFFFFFFF;
        // Night mode always gives white text on a translucent black backing; the wallpaper is
        // consulted only in auto mode by day.
        if (autoColor && !nightMode) {
            WallpaperColors colors = WallpaperManager.getInstance(getContext()).getWallpaperColors(WallpaperManager.FLAG_SYSTEM);
            if (colors != null && (colors.getColorHints() & WallpaperColors.HINT_SUPPORTS_DARK_TEXT) != 0) {
                color = 0xFF212121;
            }
        }
        text.setTextColor(color);
        setBackgroundColor(nightMode ? 0x99000000 : 0);
    }

    @Override
    public void updateWeather(WeatherHelper.WeatherInfo info) {
        if (info == null) {
            // A null argument means the saved weather is read; if that is also null, the unknown
            // icon and prompt below are used.
            info = WidgetWeatherActivity.getCurrentWeather(WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        }
        if (info == null) {
            icon.setImageResource(R.drawable.weather_unknow);
            text.setText(R.string.click_to_set_location);
            return;
        }
        icon.setImageResource(info.getIconRes());
        text.setText(info.getLocation() + "  " + info.getTemperature() + "  " + info.getCondition());
    }
}
