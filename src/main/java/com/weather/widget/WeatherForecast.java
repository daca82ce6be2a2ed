/*
 * Holds the forecast days that WeatherHelper.parseForecast fills in, in document order;
 * getIconResIds returns the 49-entry icon table indexed by WeatherResult.codeOf.
 */
package com.weather.widget;

import java.util.ArrayList;
import java.util.List;

/** The days of a weather answer, highs and lows in °F. */
public class WeatherForecast {
    public static class DailyForecast {
        public String day;
        public String low;
        public String high;
        public String code;
    }

    final List<DailyForecast> days = new ArrayList<>();

    public List<DailyForecast> getDailyForecasts() {
        return days;
    }

    public static int[] getIconResIds() {
        return WeatherResult.getConditionIcons();
    }
}
