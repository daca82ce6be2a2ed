/*
 * Shows the current weather in a compact launcher widget and fits its text to the widget's height.
 * The constructor inflates the layout into the inherited widgetContainer, looks up the views,
 * installs CompactClickListener and fills the views through updateWeather(null). updateWeather
 * falls back to weather read through WidgetWeatherActivity when given null, and showWeather writes
 * either the weather fields or a set-location prompt. onMeasure shrinks each text in turn to a
 * fixed share of the container's layout height, then cuts the inner container's vertical padding
 * when the parts leave too little room.
 */
package com.model.creative.widget.weather;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.model.creative.launcher.R;
import com.model.creative.widget.BaseOsWidget;
import com.weather.widget.WeatherHelper;
import com.weather.widget.WidgetWeatherActivity;

public final class WeatherCompactWidget extends BaseOsWidget implements WidgetWeatherActivity.WeatherListener {
    int tempTextSize = 43;
    TextView locationView;
    ImageView locationIconView;
    AppCompatTextView temperatureView;
    TextView temperatureRangeView;
    TextView stateView;
    ImageView iconView;
    ViewGroup containerView;

    public WeatherCompactWidget(Context context) {
        super(context);
        LayoutInflater.from(launcher).inflate(R.layout.weather_ios_widget_layout, widgetContainer, true);
        widgetContainer.setPrimaryColor(-13727553);
        widgetContainer.setAccentColor(-10245942);
        locationView = (TextView) findViewById(R.id.weather_location);
        locationIconView = (ImageView) findViewById(R.id.weather_location_iv);
        temperatureView = (AppCompatTextView) findViewById(R.id.temperature);
        temperatureRangeView = (TextView) findViewById(R.id.temperature_range);
        stateView = (TextView) findViewById(R.id.weather_state);
        iconView = (ImageView) findViewById(R.id.weather_icon);
        containerView = (ViewGroup) findViewById(R.id.weather_widget_container);
        widgetContainer.setOnClickListener(new CompactClickListener(this));
        // Passing null makes the first display come from the weather stored in preferences, or the
        // set-location prompt if that yields null.
        updateWeather(null);
    }

    /**
     * A null weather clears temperature, range and state and puts the click-to-set-location prompt
     * in the location view; the icon is left as it was.
     */
    private void showWeather(WeatherHelper.WeatherInfo weather) {
        if (weather != null) {
            locationView.setText(weather.getLocation());
            try {
                iconView.setImageResource(weather.getIconRes());
            } catch (Exception e) {
                iconView.setImageResource(R.drawable.weather_unknow);
            }
            temperatureView.setText(weather.getTemperature());
            temperatureRangeView.setText("H:" + weather.getHighTemperature() + " L:" + weather.getLowTemperature());
            stateView.setText(weather.getCondition());
            return;
        }
        locationView.setText(getResources().getString(R.string.click_to_set_location));
        temperatureView.setText("");
        temperatureRangeView.setText("");
        stateView.setText("");
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    public final void updateWeather(WeatherHelper.WeatherInfo weather) {
        Context context = getContext();
        if (weather == null) {
            weather = WidgetWeatherActivity.getCurrentWeather(WidgetWeatherActivity.getWeatherPreferences(context), null);
        }
        showWeather(weather);
    }

    @Override
    protected final void onMeasure(int width, int height) {
        super.onMeasure(width, height);

        ViewGroup.LayoutParams params = widgetContainer.getLayoutParams();
        // The budget is widgetContainer's layout height in pixels, and each text gets a fixed
        // share of it.
        int fitHeight = (params.height);

        // each text shrinks by 2px until it fits its share of the widget height
        int locationMeasuredHeight = 0;
        // Each pass starts again from the sp default, so text can grow back when the widget
        // becomes taller.
        locationView.setTextSize(14);
        while (true) {
            locationView.measure(0, 0);
            locationMeasuredHeight = locationView.getMeasuredHeight();
            // measure(0, 0) uses UNSPECIFIED specs, so this is the text's natural height; location
            // gets 12%, e.g. 36 px of a 300 px widget.
            if (!(params.height * 0.12 < locationMeasuredHeight)) {
                break;
            }
            // getTextSize is in pixels, so each retry is 2 px smaller, truncated to a whole pixel.
            locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (locationView.getTextSize() - 2.0f));
        }

        ((View) locationIconView.getParent()).measure(0, MeasureSpec.makeMeasureSpec(locationMeasuredHeight, MeasureSpec.EXACTLY));
        // The location icon is measured as a square exactly as tall as the fitted location text.
        locationIconView.measure(MeasureSpec.makeMeasureSpec(locationMeasuredHeight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(locationMeasuredHeight, MeasureSpec.EXACTLY));
        temperatureView.setTextSize(43);


        int temperatureMeasuredHeight = 0;
        while (true) {
            temperatureView.measure(0, 0);
            temperatureMeasuredHeight = temperatureView.getMeasuredHeight();
            // Temperature gets 28.8% of the height, about 86 px of 300.
            if (!(params.height * 0.288 < temperatureMeasuredHeight)) {
                break;
            }
            temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (temperatureView.getTextSize() - 2.0f));
        }

        // The icon is not resized; its current measured height is only subtracted from the budget
        // below.
        int iconMeasuredHeight = iconView.getMeasuredHeight();
        temperatureRangeView.setTextSize(13);
        int temperatureRangeMeasuredHeight = 0;
        while (true) {
            temperatureRangeView.measure(0, 0);
            temperatureRangeMeasuredHeight = temperatureRangeView.getMeasuredHeight();
            // Range text gets 11.5% of the height, 34.5 px of 300.
            if (!(params.height * 0.115 < temperatureRangeMeasuredHeight)) {
                break;
            }
            temperatureRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (temperatureRangeView.getTextSize() - 2.0f));
        }
        // The state text copies the range's final pixel size instead of fitting on its own.
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, temperatureRangeView.getTextSize());
        stateView.measure(0, 0);
        int stateMeasuredHeight = stateView.getMeasuredHeight();

        int paddingTop = containerView.getPaddingTop();
        int paddingBottom = containerView.getPaddingBottom();
        // Height left after the five parts, e.g. 300 − 36 − 86 − 60 − 30 − 30 = 58.
        int space = ((((fitHeight - locationMeasuredHeight - temperatureMeasuredHeight) - iconMeasuredHeight) - temperatureRangeMeasuredHeight) - stateMeasuredHeight);
        // Only when the leftover is below the current top plus bottom padding is it split evenly
        // between them; padding is never raised again here, and a negative leftover gives negative
        // padding.
        if (space < paddingTop + paddingBottom) {
            containerView.setPadding(containerView.getPaddingLeft(), space / 2, containerView.getPaddingRight(), space / 2);
        }
    }
}
