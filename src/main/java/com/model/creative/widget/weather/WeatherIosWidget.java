/*
 * Shows the current weather plus six hourly slots in a larger launcher widget sized by its cell
 * span. setupViews picks the layout with applyDefaultLayout, inflates it and binds views in
 * initViews, then fills them through updateWeather(null); subclasses change the layout or add
 * views by overriding those two methods. showWeather writes the current values and estimates each
 * upcoming hour's temperature from the day's low and high, keeping the estimates in cachedTemps
 * keyed by hour. onMeasure shrinks the texts to shares of a two-row height, fits the hourly labels
 * from the first slot, and trims the inner container's padding.
 */
package com.model.creative.widget.weather;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class WeatherIosWidget extends BaseOsWidget implements WidgetWeatherActivity.WeatherListener {

    /**
     * Layout that initViews inflates; applyDefaultLayout sets it before that.
     */
    int layoutRes = R.layout.weather_ios_widget_layout_4x2;
    ImageView iconView;
    TextView stateView;
    ViewGroup containerView;
    TextView temperatureView;
    TextView locationView;
    TextView temperatureRangeView;
    /**
     * The six hourly slots in display order; showWeather gives them consecutive hours by list
     * position.
     */
    ArrayList<HourlyViewHolder> hourlyViews;
    /**
     * Unit the cached estimates were made in; switching between C and F clears them.
     * WeatherWeekWidget also reads it to pick the forecast unit.
     */
    boolean useCelsius;
    /**
     * Maps hour of day (0–23) to an estimated temperature in the current unit. It is cleared when
     * the unit changes or when the low and high it was estimated from change.
     */
    HashMap<Integer, Integer> cachedTemps;
    /**
     * Low and high that cachedTemps was built from; both start at 0.
     */
    int cachedMinTemp;
    int cachedMaxTemp;
    ImageView locationIconView;

    public WeatherIosWidget(Context context) {
        super(context);
    }

    @Override
    protected final void setupViews() {
        super.setupViews();
        // This must run before initViews, because initViews inflates whatever layoutRes holds.
        applyDefaultLayout();
        initViews();
        // Null makes the first fill come from stored weather, or the set-location prompt when none
        // is available.
        updateWeather(null);
    }

    public void showWeather(WeatherHelper.WeatherInfo weather) {
        // Slots start at the next hour; at 23:xx this gives 24, which the loop shows as 12AM for
        // hour 0.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY) + 1;
        String unit;
        if (weather != null) {
            // The unit preference defaults to F, and any value other than C is treated as
            // Fahrenheit.
            unit = getContext().getSharedPreferences("widget_weather_preference", Context.MODE_PRIVATE).getString("unit", "F");
            if (unit.equals("C")) {
                if (!useCelsius) {
                    cachedTemps.clear();
                    useCelsius = true;
                }
                unit = "°C";
            } else {
                if (useCelsius) {
                    cachedTemps.clear();
                    useCelsius = false;
                }
                unit = "°F";
            }
            locationView.setText(weather.getLocation());
            try {
                iconView.setImageResource(weather.getIconRes());
            } catch (Exception e) {
                iconView.setImageResource(R.drawable.weather_unknow);
            }
            temperatureView.setText(weather.getTemperature());
            temperatureRangeView.setText("H:" + weather.getHighTemperature() + " L:" + weather.getLowTemperature());
            stateView.setText(weather.getCondition());
            // Both strings are stripped of °C/°F and spaces and parsed; a value that is not an
            // integer throws NumberFormatException out of this method.
            int minTemp = Integer.parseInt(weather.getLowTemperature().replace("°C", "").replace("°F", "").trim());
            int maxTemp = Integer.parseInt(weather.getHighTemperature().replace("°C", "").replace("°F", "").trim());
            // Estimates made from another low and high are dropped as well.
            if (minTemp != cachedMinTemp || maxTemp != cachedMaxTemp) {
                cachedTemps.clear();
                cachedMinTemp = minTemp;
                cachedMaxTemp = maxTemp;
            }
            for (HourlyViewHolder hourlyViewHolder : hourlyViews) {
                // The 12-hour label, e.g. hour 13 shows as 1, hour 12 as 12 and hour 24 as 12.
                int showHour = hour % 12 == 0 ? 12 : hour % 12;
                // hour can run up to 29 across the six slots, so it is wrapped to 0–23 for lookup
                // and AM/PM.
                int currHour = hour % 24;
                // On a miss the table is rebuilt from this weather's low and high.
                Integer cachedTemp = cachedTemps.get(currHour);
                if (cachedTemp == null) {
                    // estimate hourly temperatures: rising from the low until 14-15h, then falling back
                    int tempRange = maxTemp - minTemp;
                    // Hours 14–15 and 0, 1, 23 are written only when they are the hour being
                    // looked up; otherwise just the rest of the table is rebuilt.
                    if (currHour == 14 || currHour == 15) {
                        cachedTemps.put(14, maxTemp);
                        cachedTemps.put(15, maxTemp);
                    }
                    if (currHour == 0 || currHour == 1 || currHour == 23) {
                        cachedTemps.put(0, minTemp);
                        cachedTemps.put(1, minTemp);
                        cachedTemps.put(23, minTemp);
                    }
                    // Example with low 60 and high 86: range 26, riseStep 2, fallStep about 3.71;
                    // hour 9 is ceil(78) = 78, hour 16 is floor(82.29) = 82, hour 19 is
                    // ceil(71.14) = 72.
                    float riseStep = tempRange / 13.0f;
                    float fallStep = tempRange / 7.0f;
                    cachedTemps.put(2, (int) Math.ceil(minTemp + riseStep * 1.0f));
                    cachedTemps.put(3, (int) Math.ceil(minTemp + riseStep * 2.0f));
                    cachedTemps.put(4, (int) Math.ceil(minTemp + riseStep * 3.0f));
                    cachedTemps.put(5, (int) Math.ceil(minTemp + riseStep * 4.0f));
                    cachedTemps.put(6, (int) Math.ceil(minTemp + riseStep * 5.0f));
                    cachedTemps.put(7, (int) Math.ceil(minTemp + riseStep * 6.0f));
                    cachedTemps.put(8, (int) Math.ceil(minTemp + riseStep * 8.0f));
                    cachedTemps.put(9, (int) Math.ceil(minTemp + riseStep * 9.0f));
                    cachedTemps.put(10, (int) Math.floor(minTemp + riseStep * 10.0f));
                    cachedTemps.put(11, (int) Math.floor(minTemp + riseStep * 11.0f));
                    cachedTemps.put(12, (int) Math.floor(minTemp + riseStep * 12.0f));
                    // Hour 13 is capped at the high and hour 22 is kept at or above the low, so
                    // rounding cannot pass either.
                    cachedTemps.put(13, (int) Math.min(maxTemp, Math.floor(minTemp + riseStep * 13.0f)));
                    cachedTemps.put(16, (int) Math.floor(maxTemp - fallStep * 1.0f));
                    cachedTemps.put(17, (int) Math.floor(maxTemp - fallStep * 2.0f));
                    cachedTemps.put(18, (int) Math.floor(maxTemp - fallStep * 3.0f));
                    cachedTemps.put(19, (int) Math.ceil(maxTemp - fallStep * 4.0f));
                    cachedTemps.put(20, (int) Math.ceil(maxTemp - fallStep * 5.0f));
                    cachedTemps.put(21, (int) Math.ceil(maxTemp - fallStep * 6.0f));
                    cachedTemps.put(22, (int) Math.max(minTemp, Math.ceil(maxTemp - fallStep * 7.0f)));
                    // After the rebuild the hour being looked up is always present, so the
                    // unboxing below gets a value.
                    cachedTemp = cachedTemps.get(currHour);
                }
                int temp = cachedTemp;
                hourlyViewHolder.hourTemp.setText(temp + unit);
                // Each slot shows the current-condition icon, not a per-hour one.
                hourlyViewHolder.hourIcon.setImageResource(weather.getIconRes());
                // AM/PM comes from the 24-hour value: 0–11 is AM and 12–23 is PM.
                hourlyViewHolder.hourText.setText(showHour + (currHour >= 12 ? "PM" : "AM"));
                hour++;
            }
            return;
        }
        // With no weather the hour labels still advance, but temperatures and icons are cleared;
        // cachedTemps is left as it is.
        locationView.setText(getResources().getString(R.string.click_to_set_location));
        temperatureView.setText("");
        temperatureRangeView.setText("");
        stateView.setText("");
        for (HourlyViewHolder hourlyViewHolder : hourlyViews) {
            int showHour = hour % 12 == 0 ? 12 : hour % 12;
            hourlyViewHolder.hourTemp.setText("");
            hourlyViewHolder.hourIcon.setImageDrawable(null);
            hourlyViewHolder.hourText.setText(showHour + ((hour % 24) >= 12 ? "PM" : "AM"));
            hour++;
        }
    }

    @Override
    public String getTitle() {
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

    /**
     * Subclasses override this to choose another layout; setupViews calls it before initViews.
     */
    public void applyDefaultLayout() {
        layoutRes = R.layout.weather_ios_widget_layout_4x2;
    }

    public void initViews() {
        // The lists are created here, so showWeather and onMeasure need initViews to have run
        // first.
        hourlyViews = new ArrayList<>();
        cachedTemps = new HashMap<>();
        // The layout is attached directly under widgetContainer, so the findViewById lookups below
        // search it.
        LayoutInflater.from(launcher).inflate(layoutRes, widgetContainer, true);
        widgetContainer.setPrimaryColor(-13727553);
        widgetContainer.setAccentColor(-10245942);
        locationView = (TextView) findViewById(R.id.weather_location);
        temperatureView = (TextView) findViewById(R.id.temperature);
        temperatureRangeView = (TextView) findViewById(R.id.temperature_range);
        stateView = (TextView) findViewById(R.id.weather_state);
        iconView = (ImageView) findViewById(R.id.weather_icon);
        // This id may be absent from a layout, which is why onMeasure checks containerView for
        // null.
        containerView = (ViewGroup) findViewById(R.id.weather_container);
        locationIconView = (ImageView) findViewById(R.id.weather_location_iv);
        widgetContainer.setOnClickListener(new WeatherIosClickListener(this));

        //Hour Layout 1
        TextView hour1 = (TextView) findViewById(R.id.daily_hour1_tv);
        // Each slot's label, temperature and icon come from the matching daily_hourN ids, added in
        // display order.
        TextView hourT1 = (TextView) findViewById(R.id.daily_hour1_temp);
        ImageView iconH1 = (ImageView) findViewById(R.id.daily_hour1_iv);
        hourlyViews.add(new HourlyViewHolder(hour1, iconH1, hourT1));

        //Hour Layout 2
        TextView hour2 = (TextView) findViewById(R.id.daily_hour2_tv);
        TextView hourT2 = (TextView) findViewById(R.id.daily_hour2_temp);
        ImageView iconH2 = (ImageView) findViewById(R.id.daily_hour2_iv);
        hourlyViews.add(new HourlyViewHolder(hour2, iconH2, hourT2));

        //Hour Layout 3
        TextView hour3 = (TextView) findViewById(R.id.daily_hour3_tv);
        TextView hourT3 = (TextView) findViewById(R.id.daily_hour3_temp);
        ImageView iconH3 = (ImageView) findViewById(R.id.daily_hour3_iv);
        hourlyViews.add(new HourlyViewHolder(hour3, iconH3, hourT3));

        //Hour Layout 4
        TextView hour4 = (TextView) findViewById(R.id.daily_hour4_tv);
        TextView hourT4 = (TextView) findViewById(R.id.daily_hour4_temp);
        ImageView iconH4 = (ImageView) findViewById(R.id.daily_hour4_iv);
        hourlyViews.add(new HourlyViewHolder(hour4, iconH4, hourT4));

        //Hour Layout 5
        TextView hour5 = (TextView) findViewById(R.id.daily_hour5_tv);
        TextView hourT5 = (TextView) findViewById(R.id.daily_hour5_temp);
        ImageView iconH5 = (ImageView) findViewById(R.id.daily_hour5_iv);
        hourlyViews.add(new HourlyViewHolder(hour5, iconH5, hourT5));

        //Hour Layout 6
        TextView hour6 = (TextView) findViewById(R.id.daily_hour6_tv);
        TextView hourT6 = (TextView) findViewById(R.id.daily_hour6_temp);
        ImageView iconH6 = (ImageView) findViewById(R.id.daily_hour6_iv);
        hourlyViews.add(new HourlyViewHolder(hour6, iconH6, hourT6));
    }

    @Override
    protected void onMeasure(int width, int height) {
        super.onMeasure(width, height);

        ViewGroup.LayoutParams params = widgetContainer.getLayoutParams();
        CellLayout.LayoutParams cellParams = (CellLayout.LayoutParams) getLayoutParams();
        // The container height is scaled to two cell rows, e.g. 720 px spanning 4 rows gives 360;
        // the cast requires this view's layout params to be CellLayout.LayoutParams.
        int fitHeight = (params.height / cellParams.cellVSpan) * 2;

        // each text shrinks by 2px until it fits its share of the widget height
        int locationMeasuredHeight = 0;
        // Sizes are reset to their sp defaults on each pass so a taller widget can grow back.
        // setTextSize(TypedValue.COMPLEX_UNIT_PX, ...) then shrinks in pixels.
        locationView.setTextSize(14);
        while (true) {
            locationView.measure(0, 0);
            locationMeasuredHeight = locationView.getMeasuredHeight();
            // Location text gets 12% of fitHeight, e.g. 43.2 px when fitHeight is 360.
            if (!(fitHeight * 0.12 < locationMeasuredHeight)) {
                break;
            }
            locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (locationView.getTextSize() - 2.0f));
        }

        ((View) locationIconView.getParent()).measure(0, MeasureSpec.makeMeasureSpec(locationMeasuredHeight, MeasureSpec.EXACTLY));
        // The location icon is measured as a square as tall as the fitted location text.
        locationIconView.measure(MeasureSpec.makeMeasureSpec(locationMeasuredHeight, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(locationMeasuredHeight, MeasureSpec.EXACTLY));
        temperatureView.setTextSize(43);


        int temperatureMeasuredHeight = 0;
        while (true) {
            temperatureView.measure(0, 0);
            temperatureMeasuredHeight = temperatureView.getMeasuredHeight();
            // Temperature gets 28.8% of fitHeight, about 103 px when fitHeight is 360.
            if (!(fitHeight * 0.288 < temperatureMeasuredHeight)) {
                break;
            }
            temperatureView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (temperatureView.getTextSize() - 2.0f));
        }

        // The icon is not resized; its measured height is only subtracted from the budget.
        int iconMeasuredHeight = iconView.getMeasuredHeight();
        temperatureRangeView.setTextSize(13);
        int temperatureRangeMeasuredHeight = 0;
        while (true) {
            temperatureRangeView.measure(0, 0);
            temperatureRangeMeasuredHeight = temperatureRangeView.getMeasuredHeight();
            // Range text gets 11.5% of fitHeight. The state text below copies its final size
            // instead of fitting on its own.
            if (!(fitHeight * 0.115 < temperatureRangeMeasuredHeight)) {
                break;
            }
            temperatureRangeView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (temperatureRangeView.getTextSize() - 2.0f));
        }
        stateView.setTextSize(TypedValue.COMPLEX_UNIT_PX, temperatureRangeView.getTextSize());
        stateView.measure(0, 0);
        int stateMeasuredHeight = stateView.getMeasuredHeight();
        // Hourly texts are fitted from the first slot's label alone, and that size is then given
        // to every label and temperature.
        if (hourlyViews.size() > 0) {
            HourlyViewHolder firstViews = hourlyViews.get(0);
            // This stays -1 when the first label already fits at 12sp, in which case every slot
            // keeps the 12sp it was reset to.
            float minTextSize = -1.0f;
            int hourTextMeasuredHeight = 0;
            for (HourlyViewHolder hourlyViewHolder : hourlyViews) {
                // Every hourly text goes back to 12sp so the fit can grow again on a taller
                // widget.
                hourlyViewHolder.hourText.setTextSize(12.0f);
                hourlyViewHolder.hourTemp.setTextSize(12.0f);
            }
            firstViews.hourText.measure(0, 0);
            hourTextMeasuredHeight = firstViews.hourText.getMeasuredHeight();
            // The first label gets 11% of fitHeight, 39.6 px when fitHeight is 360, and shrinks 2
            // px per pass.
            while (fitHeight * 0.11 < hourTextMeasuredHeight) {
                firstViews.hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (firstViews.hourText.getTextSize() - 2.0f));
                firstViews.hourText.measure(0, 0);
                hourTextMeasuredHeight = firstViews.hourText.getMeasuredHeight();
                minTextSize = firstViews.hourText.getTextSize();
            }
            if (minTextSize > 0.0f) {
                for (HourlyViewHolder hourlyViewHolder : hourlyViews) {
                    hourlyViewHolder.hourText.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                    hourlyViewHolder.hourTemp.setTextSize(TypedValue.COMPLEX_UNIT_PX, minTextSize);
                    // Each label and temperature is measured exactly to the first label's fitted
                    // height, then the slot's parent is measured again.
                    hourlyViewHolder.hourText.measure(0, MeasureSpec.makeMeasureSpec(hourTextMeasuredHeight, MeasureSpec.EXACTLY));
                    hourlyViewHolder.hourTemp.measure(0, MeasureSpec.makeMeasureSpec(hourTextMeasuredHeight, MeasureSpec.EXACTLY));
                    ((ViewGroup) hourlyViewHolder.hourText.getParent()).measure(0, 0);
                }
            }
        }
        if (containerView != null) {
            int paddingTop = containerView.getPaddingTop();
            int paddingBottom = containerView.getPaddingBottom();
            // Height left after the five main parts, e.g. 360 − 43 − 103 − 80 − 40 − 40 = 54.
            int space = ((((fitHeight - locationMeasuredHeight - temperatureMeasuredHeight) - iconMeasuredHeight) - temperatureRangeMeasuredHeight) - stateMeasuredHeight);
            // The leftover is split evenly between top and bottom only when it is below the
            // current padding, so padding is never raised again here.
            if (space < paddingTop + paddingBottom) {
                containerView.setPadding(containerView.getPaddingLeft(), space / 2, containerView.getPaddingRight(), space / 2);
            }
        }
    }

    /**
     * One hourly slot's label, icon and temperature views, filled by position in showWeather.
     */
    public static final class HourlyViewHolder {
        public TextView hourText;
        public ImageView hourIcon;
        public TextView hourTemp;

        HourlyViewHolder(TextView hourText, ImageView hourIcon, TextView hourTemp) {
            this.hourText = hourText;
            this.hourIcon = hourIcon;
            this.hourTemp = hourTemp;
        }
    }
}
