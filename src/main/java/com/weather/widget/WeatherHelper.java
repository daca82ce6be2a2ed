/*
 * Turns the stored XML answer into display values. WeatherInfo formats the current condition and
 * today's high and low in Celsius or Fahrenheit, and parseForecast collects the forecast days,
 * giving an empty forecast when there is no XML.
 */
package com.weather.widget;

import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/** Reads the stored weather answer: the current weather and the forecast days. */
public class WeatherHelper {
    /** The current weather in the chosen unit: temperatures as "20°C" or "68°F". */
    public static class WeatherInfo {
        final String location;
        final String condition;
        final int code;
        final String temperature;
        final String high;
        final String low;

        WeatherInfo(WeatherResult result, boolean celsius) {
            location = result.city;
            condition = result.condition.text;
            code = WeatherResult.codeOf(result.condition.code);
            temperature = temperature(result.condition.temperature, celsius);
            // Without forecast days, high and low both fall back to the current temperature.
            WeatherForecast.DailyForecast today = result.forecasts.isEmpty() ? null : result.forecasts.get(0);
            high = temperature(today != null ? today.high : result.condition.temperature, celsius);
            low = temperature(today != null ? today.low : result.condition.temperature, celsius);
        }

        private static String temperature(String fahrenheit, boolean celsius) {
            // Input is a Fahrenheit string: "68" gives "20°C" via (68 - 32) * 5 / 9, or "68°F"; a
            // non-numeric value throws NumberFormatException, which getCurrentWeather turns into
            // null.
            return celsius ? WidgetWeatherActivity.toCelsius(fahrenheit) + "°C" : Integer.parseInt(fahrenheit.trim()) + "°F";
        }

        public String getLocation() {
            return location;
        }

        public int getIconRes() {
            return WeatherResult.getConditionIcons()[code];
        }

        public String getTemperature() {
            return temperature;
        }

        public String getHighTemperature() {
            return high;
        }

        public String getLowTemperature() {
            return low;
        }

        public String getCondition() {
            return condition;
        }
    }

    public static WeatherForecast parseForecast(String xml) throws XmlPullParserException {
        WeatherForecast forecast = new WeatherForecast();
        if (xml == null) {
            return forecast;
        }
        try {
            // WeatherResult.parse also throws when the answer has no condition code, so a
            // forecast-only document fails here.
            forecast.days.addAll(WeatherResult.parse(xml).forecasts);
        } catch (IOException e) {
            // IOException is rewrapped so callers handle one exception type.
            throw new XmlPullParserException(e.toString());
        }
        return forecast;
    }
}
