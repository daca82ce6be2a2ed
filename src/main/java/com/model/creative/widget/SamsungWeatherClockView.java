/*
 * Shows the stored weather for one location, namely temperature, condition icon, city and last
 * update time, and starts fetches to renew it. onFinishInflate binds the views, opens the weather
 * preferences and draws what is stored. loadWeather either starts a WeatherTask for the stored
 * location or, with none stored, asks for a location and waits for onWeatherChanged. A fetched
 * response comes back through onWeatherResult, which saves the raw text and hands it to a
 * WeatherResultTask. applyWeatherResult stores a WeatherResult's figures in a WeatherInfo and
 * posts a redraw. prefs must be set before updateWeather, applyWeatherResult or onWeatherResult
 * run.
 */
package com.model.creative.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.model.creative.launcher.R;
import com.model.creative.net.AsyncHttpHelper;
import com.weather.widget.WeatherResult;
import com.weather.widget.WidgetWeatherActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SamsungWeatherClockView extends ConstraintLayout implements
        WidgetWeatherActivity.OnWeatherChangedListener, com.weather.widget.WeatherTask.WeatherCallback {
    private TextView cityText;
    private TextView temperatureText;
    private TextView updateTimeText;
    private View updateView;
    private ImageView weatherIcon;
    ImageView refreshIcon;
    private ImageView locationIcon;

    com.weather.widget.WeatherTask weatherTask;
    com.weather.widget.WeatherUtils.WeatherInfo weatherInfo;
    SharedPreferences prefs;
    ObjectAnimator animator;

    public SamsungWeatherClockView(Context context) {
        super(context);
    }

    public SamsungWeatherClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SamsungWeatherClockView(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Fills the weather info from a fetched result, stores it and refreshes the view.
     */
    static void applyWeatherResult(SamsungWeatherClockView view, WeatherResult result,
            com.weather.widget.WeatherUtils.WeatherInfo info, long updateTime) {
        // Does nothing when either argument is null; when Celsius is chosen, it also stops before
        // saving if the temperature is missing.
        if (result != null && info != null) {
            StringBuilder builder = new StringBuilder();
            String unit;
            // Only a stored unit of exactly C selects Celsius; any other or missing value appends
            // the temperature unconverted and labels it °F.
            if (TextUtils.equals(view.prefs.getString("unit", ""), "C")) {
                if (result.getCondition().temperature == null) {
                    return;
                }
                builder.append(WidgetWeatherActivity.toCelsius(result.getCondition().temperature));
                unit = "\u00b0C";
            } else {
                builder.append(result.getCondition().temperature);
                unit = "\u00b0F";
            }
            StringBuilder temperature = builder.append(unit);
            int[] conditionIcons = WeatherResult.getConditionIcons();
            int[] widgetIcons = WeatherResult.getWidgetIcons();
            // condition codes are capped at 48
            int code = Math.min(48, Integer.parseInt(result.getCondition().code));
            // A zero updateTime means the result carries no time of its own, so the current time
            // is stored instead.
            long time = updateTime == 0L ? com.weather.widget.utils.TimeUtils.currentTimeMillis() : updateTime;
            // The update time and the info go through one editor, and this method itself does not
            // commit it.
            SharedPreferences.Editor editor = view.prefs.edit();
            WidgetWeatherActivity.saveUpdateTime(time, editor);
            info.setTemperature(temperature.toString());
            info.setConditionIcon(conditionIcons[code]);
            info.setConditionCode(code);
            info.setWidgetIcon(widgetIcons[code]);
            info.setCity(result.city);
            info.setRegion(result.region);
            WidgetWeatherActivity.saveWeatherInfo(info, editor);
            // post queues the redraw on the view's UI thread, whichever thread runs this method.
            view.post(new WeatherRefreshRunnable(view));
        }
    }

    public final void updateWeather() {
        // Reloads from the weather preferences on each call rather than reusing the field's
        // previous value.
        weatherInfo = WidgetWeatherActivity.loadWeatherInfo(WidgetWeatherActivity.getWeatherPreferences(getContext()), null);
        if (weatherInfo != null) {
            String dateTime = "";
            // A negative condition code skips the icon and the update-time line, but the
            // temperature and city are still shown.
            if (weatherInfo.getConditionCode() >= 0) {
                long updateTime = WidgetWeatherActivity.getUpdateTime(prefs);
                if (updateTime == 0) {
                    updateTime = com.weather.widget.utils.TimeUtils.currentTimeMillis();
                }
                try {
                    // A bad icon resource is ignored and the previous image stays.
                    weatherIcon.setImageResource(weatherInfo.getIconResource());
                } catch (Exception ignored) {

                }
                // Month without a leading zero, two-digit day and 24-hour time, appended after the
                // update-time label.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("M/dd HH:mm");
                dateTime = simpleDateFormat.format(new Date(updateTime));
                updateTimeText.setText(getResources().getString(R.string.weather_update_time)
                        + dateTime);
            }

            temperatureText.setText(weatherInfo.getTemperature());
            // An empty city leaves the previous city text in place.
            if (!TextUtils.isEmpty(weatherInfo.getCity())) {
                cityText.setText(weatherInfo.getCity());
            }
        } else {
            // With nothing stored, shows the unknown-weather icon and a prompt to set a location.
            weatherIcon.setImageResource(R.drawable.weather_unknow);
            cityText.setText(R.string.weather_set_location);
            updateTimeText.setText(R.string.weather_last_update);
        }
    }

    /**
     * Needs the views bound in onFinishInflate; the three icons are tinted with a colour filter to
     * match the text.
     */
    public final void applyTextColor(int textColor) {
        temperatureText.setTextColor(textColor);
        updateTimeText.setTextColor(textColor);
        cityText.setTextColor(textColor);
        refreshIcon.setColorFilter(textColor);
        weatherIcon.setColorFilter(textColor);
        locationIcon.setColorFilter(textColor);
    }

    @Override
    public final void onWeatherError(Exception ex) {
        // Errors are passed on only while a refresh animator exists, and then always through post
        // to the UI thread.
        if (animator != null) {
            post(new WeatherErrorRunnable(this));
        }
    }

    @Override
    public final void onWeatherResult(String result, int type) {
        // The raw response is saved first; the type argument is not used here.
        WidgetWeatherActivity.saveWeatherResult(result, prefs.edit());
        AsyncHttpHelper.post(new WeatherResultTask(this, result));
    }

    public final boolean loadWeather(Context context) {
        // weatherInfo is replaced here even when the method then returns false for lack of a
        // network.
        SharedPreferences preferences = context.getSharedPreferences("widget_weather_preference",
                Context.MODE_PRIVATE);
        weatherInfo = WidgetWeatherActivity.loadWeatherInfo(preferences, null);
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mNetWorkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when no network is active, which counts as
        // unavailable.
        boolean isAvailable = mNetWorkInfo != null
                && mNetWorkInfo.isAvailable();
        if (!isAvailable) {
            return false;
        }
        if (weatherInfo != null) {
            String url = com.weather.widget.WeatherUtils.buildRequest(weatherInfo);
            if (weatherTask != null) {
                // Any earlier task is cancelled before the new one replaces it; the argument asks
                // for interruption only if that task was not already cancelled.
                weatherTask.cancel(!weatherTask.isCancelled());
            }
            weatherTask = new com.weather.widget.WeatherTask();
            weatherTask.setCallback(this);
            weatherTask.setRequestCode(102);
            weatherTask.execute(url);
            // True only when a fetch was started; its outcome comes later through onWeatherResult
            // or onWeatherError.
            return true;
        } else {
            // With no stored location, registers for the location lookup, whose result arrives
            // through onWeatherChanged.
            WidgetWeatherActivity.setWeatherListener(this);
            WidgetWeatherActivity.requestLocation(getContext());
            return false;
        }
    }

    @Override
    public final void onWeatherChanged(com.weather.widget.WeatherUtils.WeatherInfo info) {
        // The passed info is ignored; the view reloads what is stored instead.
        updateWeather();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        cityText = (TextView) findViewById(R.id.weather_city);
        temperatureText = (TextView) findViewById(R.id.weather_temperature);
        updateTimeText = (TextView) findViewById(R.id.weather_update_times);
        updateView = findViewById(R.id.weather_update);
        weatherIcon = (ImageView) findViewById(R.id.weather_iv);
        refreshIcon = (ImageView) findViewById(R.id.weather_refresh);
        locationIcon = (ImageView) findViewById(R.id.weather_location_iv);
        // prefs is set before the first updateWeather because updateWeather reads the update time
        // from it.
        prefs = WidgetWeatherActivity.getWeatherPreferences(getContext());
        updateWeather();
        weatherIcon.setOnClickListener(new WeatherIconClickListener(this));
        temperatureText.setOnClickListener(new TemperatureClickListener(this));
        updateView.setOnClickListener(new UpdateClickListener(this));
    }
}
