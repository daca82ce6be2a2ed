/*
 * Adds a five-day forecast row to the hourly weather widget, using the 4x4 layout set in
 * applyDefaultLayout. initViews binds five day slots after the parent's views. showWeather first
 * draws the current and hourly weather, then parses forecast XML read through
 * WidgetWeatherActivity from the weather preferences and fills the day slots. Measuring is left to
 * the parent.
 */
package com.model.creative.widget.weather;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.R;
import com.weather.widget.WeatherForecast;
import com.weather.widget.WeatherHelper;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParserException;

public final class WeatherWeekWidget extends WeatherIosWidget implements WidgetWeatherActivity.WeatherListener {
    ArrayList<DayViewHolder> dayViews;
    /**
     * Last forecast that parsed to a non-null value; a null parse keeps the previous one.
     */
    WeatherForecast weatherData;

    /**
     * One day slot's name, low, high and icon views, filled by position in showWeather.
     */
    private static final class DayViewHolder {
        TextView dayName;
        TextView dayLow;
        TextView dayHigh;
        ImageView dayIcon;

        DayViewHolder(TextView dayName, TextView dayLow, TextView dayHigh, ImageView dayIcon) {
            this.dayName = dayName;
            this.dayLow = dayLow;
            this.dayHigh = dayHigh;
            this.dayIcon = dayIcon;
        }
    }

    public WeatherWeekWidget(Context context) {
        super(context);
        // Fills the views again once construction has finished.
        updateWeather(null);
    }

    @Override
    public final void showWeather(WeatherHelper.WeatherInfo weather) {
        super.showWeather(weather);
        try {
            // The parent's showWeather runs first, so useCelsius already holds the unit applied to
            // this refresh.
            WeatherForecast data = WeatherHelper.parseForecast(WidgetWeatherActivity.getForecastXml(WidgetWeatherActivity.getWeatherPreferences(getContext())));
            if (data != null) {
                weatherData = data;
            }
            // Day slots are filled only when they exist and the forecast has at least five days; a
            // still-null weatherData throws here and is caught below.
            if (!(dayViews == null || weatherData.getDailyForecasts() == null || weatherData.getDailyForecasts().size() < 5)) {
                int[] drawables = WeatherForecast.getIconResIds();
                List<WeatherForecast.DailyForecast> days = weatherData.getDailyForecasts();
                // Stops at the shorter of the forecast list and the five slots.
                for (int j = 0; j < days.size() && j < dayViews.size(); j++) {
                    DayViewHolder viewHolder = dayViews.get(j);
                    WeatherForecast.DailyForecast dayData = days.get(j);
                    viewHolder.dayName.setText(dayData.day);
                    // In Celsius mode the forecast values go through
                    // WidgetWeatherActivity.toCelsius; otherwise they are shown as they are with
                    // °F.
                    if (useCelsius) {
                        viewHolder.dayLow.setText(WidgetWeatherActivity.toCelsius(dayData.low) + "°C");
                        viewHolder.dayHigh.setText(WidgetWeatherActivity.toCelsius(dayData.high) + "°C");
                    } else {
                        viewHolder.dayLow.setText(dayData.low + "°F");
                        viewHolder.dayHigh.setText(dayData.high + "°F");
                    }
                    // The day's code indexes the forecast icon table; an index out of range leaves
                    // the slot's previous icon, and a non-numeric code throws, ending the loop.
                    int iconIndex = Integer.parseInt(dayData.code);
                    if (iconIndex >= 0 && iconIndex < drawables.length) {
                        viewHolder.dayIcon.setImageResource(drawables[iconIndex]);
                    }
                }
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.yahoo_weather);
    }

    @Override
    public final void applyDefaultLayout() {
        layoutRes = R.layout.weather_ios_widget_layout_4x4;
    }

    @Override
    public final void initViews() {
        // The parent inflates the layout first, so the week ids below can be found in it.
        super.initViews();
        dayViews = new ArrayList<>();
        DayViewHolder day1ViewHolder = new DayViewHolder((TextView)findViewById(R.id.week_1_tv), (TextView)findViewById(R.id.week_1_low_tv), (TextView)findViewById(R.id.week_1_high_tv), (ImageView)findViewById(R.id.week_1_iv));
        dayViews.add(day1ViewHolder);

        DayViewHolder day2ViewHolder = new DayViewHolder((TextView)findViewById(R.id.week_2_tv), (TextView)findViewById(R.id.week_2_low_tv), (TextView)findViewById(R.id.week_2_high_tv), (ImageView)findViewById(R.id.week_2_iv));
        dayViews.add(day2ViewHolder);

        DayViewHolder day3ViewHolder = new DayViewHolder((TextView)findViewById(R.id.week_3_tv), (TextView)findViewById(R.id.week_3_low_tv), (TextView)findViewById(R.id.week_3_high_tv), (ImageView)findViewById(R.id.week_3_iv));
        dayViews.add(day3ViewHolder);

        DayViewHolder day4ViewHolder = new DayViewHolder((TextView)findViewById(R.id.week_4_tv), (TextView)findViewById(R.id.week_4_low_tv), (TextView)findViewById(R.id.week_4_high_tv), (ImageView)findViewById(R.id.week_4_iv));
        dayViews.add(day4ViewHolder);

        DayViewHolder day5ViewHolder = new DayViewHolder((TextView)findViewById(R.id.week_5_tv), (TextView)findViewById(R.id.week_5_low_tv), (TextView)findViewById(R.id.week_5_high_tv), (ImageView)findViewById(R.id.week_5_iv));
        dayViews.add(day5ViewHolder);
    }

    @Override
    protected final void onMeasure(int width, int height) {
        super.onMeasure(width, height);
        widgetContainer.getLayoutParams();
    }
}
