/*
 * Shows the current weather and six hourly slots starting at the next hour, and fits its text to
 * the widget's height. setupViews inflates the layout, collects the six slots in display order and
 * fills them once through onWeatherUpdate, which loads stored weather when given null.
 * updateWeather writes the current values and estimates each hour's temperature along a fixed
 * daily curve built only from the day's low and high. That curve is cached by hour of day and
 * cleared when the unit or the low and high change. onMeasure shrinks each text in 2 px steps
 * until it fits a set share of a two-row reference height, then tightens the container's vertical
 * padding.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.model.creative.launcher.CellLayout;
import com.model.creative.launcher.R;
import com.model.creative.widget.BaseOsWidget;
import com.weather.widget.WeatherHelper;
import com.weather.widget.WidgetWeatherActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * Weather widget showing the current conditions and an hourly forecast
 */
public final class WeatherWidget
        extends BaseOsWidget implements WidgetWeatherActivity.WeatherListener {

    ViewGroup container;
    ImageView locationIcon;
    ImageView iconImage;
    TextView locationText;
    TextView temperatureText;
    TextView temperatureRangeText;
    TextView stateText;
    /**
     * The six hourly slots in display order; the first shows the hour after the current one.
     */
    ArrayList<HourView> hourViews;
    /**
     * Unit the cached temperatures are in; flipping it clears temperatureCache.
     */
    boolean useCelsius;
    int layoutId = R.layout.weather_ios_widget_layout_4x2;

    /**
     * Estimated temperature by hour of day 0–23, in the current unit, derived from
     * cachedMinTemperature and cachedMaxTemperature.
     */
    HashMap<Integer, Integer> temperatureCache;
    /**
     * Low and high the cache was built from; a change in either clears it.
     */
    int cachedMinTemperature;
    int cachedMaxTemperature;

    public WeatherWidget(Context context) {
        super(context);
    }

    /**
     * Must run before updateWeather or onMeasure, which use hourViews, temperatureCache and the
     * views found here.
     */
    @Override
    protected final void setupViews() {
        super.setupViews();
        layoutId = R.layout.weather_ios_widget_layout_4x2;
        this.hourViews = new ArrayList<>();
        this.temperatureCache = new HashMap<>();
        // Attached straight into widgetContainer, so the findViewById calls below find the
        // layout's views.
        LayoutInflater.from(launcher)
                .inflate(layoutId, widgetContainer, true);
        widgetContainer.setPrimaryColor(-13727553);
        widgetContainer.setSecondaryColor(-10245942);
        locationText = findViewById(R.id.weather_location);
        temperatureText = findViewById(R.id.temperature);
        temperatureRangeText = findViewById(R.id.temperature_range);
        stateText = findViewById(R.id.weather_state);
        iconImage = findViewById(R.id.weather_icon);
        container = findViewById(R.id.weather_container);
        locationIcon = findViewById(R.id.weather_location_iv);
        // A tap opens the weather screen and registers this widget for updates; see
        // WeatherClickListener.
        widgetContainer.setOnClickListener(new WeatherClickListener(this));
        HourView hourView;
        // Slots are added in order 1 to 6, the order in which updateWeather assigns successive
        // hours.
        TextView hour1TimeText = findViewById(R.id.daily_hour1_tv);
        TextView hour1TempText = findViewById(R.id.daily_hour1_temp);
        ImageView hour1Icon = findViewById(R.id.daily_hour1_iv);
        hourView = new HourView(
                hour1TimeText,
                hour1Icon,
                hour1TempText);
        hourViews.add(hourView);
        TextView hour2TimeText = findViewById(R.id.daily_hour2_tv);
        TextView hour2TempText = findViewById(R.id.daily_hour2_temp);
        ImageView hour2Icon = findViewById(R.id.daily_hour2_iv);
        hourView = new HourView(
                hour2TimeText,
                hour2Icon,
                hour2TempText);
        hourViews.add(hourView);
        TextView hour3TimeText = findViewById(R.id.daily_hour3_tv);
        TextView hour3TempText = findViewById(R.id.daily_hour3_temp);
        ImageView hour3Icon = findViewById(R.id.daily_hour3_iv);
        hourView = new HourView(
                hour3TimeText,
                hour3Icon,
                hour3TempText);
        hourViews.add(hourView);
        TextView hour4TimeText = findViewById(R.id.daily_hour4_tv);
        TextView hour4TempText = findViewById(R.id.daily_hour4_temp);
        ImageView hour4Icon = findViewById(R.id.daily_hour4_iv);
        hourView = new HourView(
                hour4TimeText,
                hour4Icon,
                hour4TempText);
        hourViews.add(hourView);
        TextView hour5TimeText = findViewById(R.id.daily_hour5_tv);
        TextView hour5TempText = findViewById(R.id.daily_hour5_temp);
        ImageView hour5Icon = findViewById(R.id.daily_hour5_iv);
        hourView = new HourView(
                hour5TimeText,
                hour5Icon,
                hour5TempText);
        hourViews.add(hourView);
        TextView hour6TimeText = findViewById(R.id.daily_hour6_tv);
        TextView hour6TempText = findViewById(R.id.daily_hour6_temp);
        ImageView hour6Icon = findViewById(R.id.daily_hour6_iv);
        hourView = new HourView(
                hour6TimeText,
                hour6Icon,
                hour6TempText);
        hourViews.add(hourView);
        // Fills the views at once from stored weather; updateWeather also handles a null result.
        onWeatherUpdate(null);
        bubbleIcon.setVisibility(View.GONE);
    }

    /**
     * With weather, fills the current panel and six slots; with null, shows a prompt to set a
     * location, blanks the values and still labels the six hours. Both paths start at the hour
     * after now, so at 22:40 the slots read 11PM, 12AM, 1AM and onward.
     */
    public final void updateWeather(WeatherHelper.WeatherInfo weather) {
        // The +1 makes the first slot the next hour. The loops keep counting past 23 and wrap with
        // % 12 and % 24.
        int currentHour = Calendar.getInstance()
                .get(Calendar.HOUR_OF_DAY) + 1;
        if (weather != null) {
            String unit;
            // The unit defaults to Fahrenheit when the preference is unset.
            if (getContext().getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE)
                    .getString("unit", "F")
                    .equals("C")) {
                unit = "°C";
                // A unit change clears the cache, because its values are in the old unit.
                if (!useCelsius) {
                    temperatureCache.clear();
                    useCelsius = true;
                }
            } else {
                unit = "°F";
                if (useCelsius) {
                    temperatureCache.clear();
                    useCelsius = false;
                }
            }
            locationText.setText(weather.getLocation());
            // Falls back to the unknown-weather image if setting the icon throws.
            try {
                iconImage.setImageResource(weather.getIconRes());
            } catch (Exception e) {
                iconImage.setImageResource(R.drawable.weather_unknow);
            }
            temperatureText.setText(weather.getTemperature());
            temperatureRangeText.setText("H:" + weather.getHighTemperature() + " " + "L:" + weather.getLowTemperature());
            stateText.setText(weather.getCondition());
            // Low and high must be integers, with or without a °C or °F suffix. For example, 18°C
            // parses to 18; any other text throws NumberFormatException.
            int minTemperature = Integer.parseInt(weather.getLowTemperature()
                    .replace("°C", "")
                    .replace("°F", "")
                    .trim());
            int maxTemperature = Integer.parseInt(weather.getHighTemperature()
                    .replace("°C", "")
                    .replace("°F", "")
                    .trim());
            // Estimates made from another low and high are dropped as well.
            if (minTemperature != cachedMinTemperature || maxTemperature != cachedMaxTemperature) {
                temperatureCache.clear();
                cachedMinTemperature = minTemperature;
                cachedMaxTemperature = maxTemperature;
            }
            // hour is the 12-hour label, with 0 shown as 12; hourInDay selects the cache entry and
            // decides AM or PM.
            for (HourView hourView : hourViews) {
                int hour = currentHour % 12;
                if (hour == 0) {
                    hour = 12;
                }
                int hourInDay = currentHour % 24;
                Integer temp = temperatureCache.get(hourInDay);
                // On a miss the curve is filled for many hours at once, so later slots usually hit
                // the cache.
                if (temp == null) {
                    // Estimate hourly temperatures: rising from the low at night to the high at 14-15h, then falling
                    int tempRange = maxTemperature - minTemperature;
                    // Hours 14 and 15 and hours 23, 0 and 1 are stored only when the current slot
                    // is one of them. Hours 2–13 and 16–22 are stored on any miss.
                    if (hourInDay == 14 || hourInDay == 15) {
                        temperatureCache.put(14, maxTemperature);
                        temperatureCache.put(15, maxTemperature);
                    }
                    if (hourInDay == 0 || hourInDay == 1 || hourInDay == 23) {
                        temperatureCache.put(0, minTemperature);
                        temperatureCache.put(1, minTemperature);
                        temperatureCache.put(23, minTemperature);
                    }
                    // Float division spreads the range over 13 steps up and 7 steps down. With low
                    // 10 and high 23, a step up is 1.0 and a step down about 1.857, so hour 2 is
                    // 11, hour 12 is 22, hour 16 is floor(21.14)=21 and hour 19 is ceil(15.57)=16.
                    float gradientUp = tempRange / 13F;
                    float gradientDown = tempRange / 7F;
                    temperatureCache.put(2, (int) Math.ceil(minTemperature + 1 * gradientUp));
                    temperatureCache.put(3, (int) Math.ceil(minTemperature + 2 * gradientUp));
                    temperatureCache.put(4, (int) Math.ceil(minTemperature + 3 * gradientUp));
                    temperatureCache.put(5, (int) Math.ceil(minTemperature + 4 * gradientUp));
                    temperatureCache.put(6, (int) Math.ceil(minTemperature + 5 * gradientUp));
                    temperatureCache.put(7, (int) Math.ceil(minTemperature + 6 * gradientUp));
                    temperatureCache.put(8, (int) Math.ceil(minTemperature + 8 * gradientUp));
                    temperatureCache.put(9, (int) Math.ceil(minTemperature + 9 * gradientUp));
                    temperatureCache.put(10, (int) Math.floor(minTemperature + 10 * gradientUp));
                    temperatureCache.put(11, (int) Math.floor(minTemperature + 11 * gradientUp));
                    temperatureCache.put(12, (int) Math.floor(minTemperature + 12 * gradientUp));
                    // Hour 13 is capped at the high, and hour 22 is held at or above the low.
                    temperatureCache.put(13, (int) Math.min(maxTemperature, Math.floor(minTemperature + 13 * gradientUp)));
                    temperatureCache.put(16, (int) Math.floor(maxTemperature - 1 * gradientDown));
                    temperatureCache.put(17, (int) Math.floor(maxTemperature - 2 * gradientDown));
                    temperatureCache.put(18, (int) Math.floor(maxTemperature - 3 * gradientDown));
                    temperatureCache.put(19, (int) Math.ceil(maxTemperature - 4 * gradientDown));
                    temperatureCache.put(20, (int) Math.ceil(maxTemperature - 5 * gradientDown));
                    temperatureCache.put(21, (int) Math.ceil(maxTemperature - 6 * gradientDown));
                    temperatureCache.put(22, (int) Math.max(minTemperature, Math.ceil(maxTemperature - 7 * gradientDown)));
                    temp = temperatureCache.get(hourInDay);
                }
                hourView.temperatureText.setText(temp + unit);
                // Every slot shows the current condition's icon rather than an hourly one.
                hourView.iconImage.setImageResource(weather.getIconRes());
                hourView.timeText.setText(hour + (hourInDay >= 12 ? "PM" : "AM"));
                currentHour++;
            }
        } else {
            locationText.setText(getResources().getString(R.string.click_to_set_location));
            temperatureText.setText("");
            temperatureRangeText.setText("");
            stateText.setText("");
            for (HourView hourView : hourViews) {
                int hour = currentHour % 12;
                if (hour == 0) {
                    hour = 12;
                }
                hourView.temperatureText.setText("");
                hourView.iconImage.setImageDrawable(null);
                // Same hour labelling as the filled path; the cache is left untouched.
                hourView.timeText.setText(hour + (currentHour % 24 >= 12 ? "PM" : "AM"));
                currentHour++;
            }
        }
    }

    @Override
    public final String getTitle() {
        return getResources().getString(R.string.yahoo_weather);
    }

    /**
     * Null means reload the weather stored by WidgetWeatherActivity; whatever comes back goes to
     * updateWeather.
     */
    public final void onWeatherUpdate(WeatherHelper.WeatherInfo newWeather) {
        if (newWeather == null) {
            newWeather = WidgetWeatherActivity.getCurrentWeather(
                    WidgetWeatherActivity.getWeatherPreferences(getContext()),
                    null);
        }
        updateWeather(newWeather);
    }

    /**
     * Sizes widgetContainer exactly to this view's measured size, pinned top-centre. The cast
     * requires its layout params to be FrameLayout params.
     */
    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int height = getMeasuredHeight();
        final int width = getMeasuredWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) widgetContainer.getLayoutParams();
        params.height = height;
        params.width = width;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        widgetContainer.measure(
                MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));

        ViewGroup.LayoutParams widgetParams = widgetContainer.getLayoutParams();
        // realHeight is two cell rows when the widget sits in a CellLayout, so the text shares
        // match a two-row widget whatever the span. For example, height 900 over a span of 3 gives
        // 300 per row and a realHeight of 600. Outside a CellLayout the full height is used.
        ViewGroup.LayoutParams parentParams = getLayoutParams();
        int realHeight = widgetParams.height;
        if (parentParams instanceof CellLayout.LayoutParams) {
            int cellHeight = widgetParams.height / ((CellLayout.LayoutParams) parentParams).cellVSpan;
            realHeight = 2 * cellHeight;
        }

        // Shrink each text until it fits its share of the widget height
        locationText.setTextSize(14);
        int locationHeight;
        // Starts from 14 sp, measures with an unspecified spec and drops 2 px per pass until the
        // height is at most 12% of realHeight; with realHeight 600 the limit is 72 px.
        while (true) {
            locationText.measure(0, 0);
            locationHeight = locationText.getMeasuredHeight();
            // A text of 2 px or less can shrink no further, however short the widget.
            if (!(locationHeight > 0.12 * realHeight) || locationText.getTextSize() <= 2) {
                break;
            }
            locationText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (int) (locationText.getTextSize() - 2));
        }
        ((View) locationIcon.getParent()).measure(0, MeasureSpec.makeMeasureSpec(locationHeight, MeasureSpec.EXACTLY));
        // The icon, like its parent row just above, is measured at exactly the location text
        // height, making it a square of that size.
        locationIcon.measure(
                MeasureSpec.makeMeasureSpec(locationHeight, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(locationHeight, MeasureSpec.EXACTLY));

        // Same loop for the temperature, starting at 43 sp with a limit of 28.8% of realHeight;
        // the range text below starts at 13 sp with 11.5%.
        temperatureText.setTextSize(43);
        int temperatureHeight;
        while (true) {
            temperatureText.measure(0, 0);
            temperatureHeight = temperatureText.getMeasuredHeight();
            if (!(temperatureHeight > 0.288 * realHeight) || temperatureText.getTextSize() <= 2) {
                break;
            }
            temperatureText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (int) (temperatureText.getTextSize() - 2));
        }
        // Uses the icon's last measured height; this method does not measure it again.
        int temperatureIconHeight = iconImage.getMeasuredHeight();

        temperatureRangeText.setTextSize(13);
        int rangeHeight;
        while (true) {
            temperatureRangeText.measure(0, 0);
            rangeHeight = temperatureRangeText.getMeasuredHeight();
            if (!(rangeHeight > 0.115 * realHeight) || temperatureRangeText.getTextSize() <= 2) {
                break;
            }
            temperatureRangeText.setTextSize(
                    TypedValue.COMPLEX_UNIT_PX,
                    (int) (temperatureRangeText.getTextSize() - 2));
        }
        // The condition text copies the range text's final size instead of being fitted on its
        // own.
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_PX, temperatureRangeText.getTextSize());
        stateText.measure(0, 0);
        int stateHeight = stateText.getMeasuredHeight();
        if (hourViews.size() > 0) {
            // Stays -1 when the first label already fits at 12 sp, in which case no slot's text
            // size is changed.
            float sizePx = -1;
            HourView hour1 = hourViews.get(0);
            hour1.timeText.setTextSize(12);
            hour1.timeText.measure(0, 0);
            int hour1Height = hour1.timeText.getMeasuredHeight();
            // Only the first time label is fitted, to 11% of realHeight. Its final size is then
            // applied to every slot's time and temperature text.
            while (hour1Height > 0.11 * realHeight && hour1.timeText.getTextSize() > 2) {
                hour1.timeText.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        (int) (hour1.timeText.getTextSize() - 2));
                hour1.timeText.measure(0, 0);
                hour1Height = hour1.timeText.getMeasuredHeight();
                sizePx = hour1.timeText.getTextSize();
            }
            if (sizePx > 0) {
                for (HourView hourView : hourViews) {
                    hourView.timeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
                    hourView.temperatureText.setTextSize(TypedValue.COMPLEX_UNIT_PX, sizePx);
                    hourView.timeText.measure(0, MeasureSpec.makeMeasureSpec(hour1Height, MeasureSpec.EXACTLY));
                    hourView.temperatureText.measure(0, MeasureSpec.makeMeasureSpec(hour1Height, MeasureSpec.EXACTLY));
                    ((ViewGroup) hourView.timeText.getParent()).measure(0, 0);
                }
            }
        }
        if (container != null) {
            int paddingTop = container.getPaddingTop();
            int paddingBottom = container.getPaddingBottom();
            // Height left after the measured parts. If it is less than the current vertical
            // padding, it is split evenly top and bottom; for example, 40 px left against 30+30
            // padding gives 20 and 20.
            int extraHeight = realHeight - locationHeight - temperatureHeight
                    - temperatureIconHeight - rangeHeight - stateHeight;
            if (extraHeight < paddingTop + paddingBottom) {
                container.setPadding(
                        container.getPaddingLeft(),
                        extraHeight / 2,
                        container.getPaddingRight(),
                        extraHeight / 2);
            }
        }
    }

    /**
     * This represents an hour data in the widget
     */
    public static final class HourView {

        public TextView timeText;
        public ImageView iconImage;
        public TextView temperatureText;

        /**
         * Takes one slot's time text, icon and temperature text, in that order.
         */
        HourView(TextView textTime, ImageView imageTemp, TextView textTemp) {
            timeText = textTime;
            iconImage = imageTemp;
            temperatureText = textTemp;
        }
    }
}
