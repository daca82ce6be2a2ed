// TEMP placeholder, owned by #9
package com.weather.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class WidgetWeatherActivity extends Activity {
    public interface WeatherUpdateListener {
        void onWeatherUpdate(WeatherData.WeatherInfo info);
    }

    static WeatherUpdateListener sListener;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setWeatherUpdateListener(WeatherUpdateListener listener) {
        sListener = listener;
    }

    public static String getSavedWeather(Context context) {
        return context.getSharedPreferences("weather", 0).getString("saved_weather", "");
    }

    public static WeatherData.WeatherInfo parseWeather(String saved, Object unused) {
        return null;
    }
}
