/*
 * Builds the weather request for a place and defines the WeatherInfo record that
 * WidgetWeatherActivity saves and loads field by field. The request goes to the server chosen in
 * settings, or to DEFAULT_SERVER until one is read.
 */
package com.weather.widget;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/** The kept weather of the chosen place and the request that renews it. */
public class WeatherUtils {
    static final String DEFAULT_SERVER = "https://query.yahooapis.com";
    static final String PATH = "/v1/public/yql";
    /** The setting (in the weather preferences) that points the requests at another server. */
    public static final String KEY_SERVER = "weather_server_url";
    /** The server read from the setting by WidgetWeatherActivity.getWeatherPreferences. */
    static String sServer;

    public static class WeatherInfo {
        String city;
        String region;
        String temperature;
        int conditionIcon;
        /**
         * -1 until a code is set; saved answers carry a clamped 0-48 code.
         */
        int conditionCode = -1;
        int widgetIcon;

        public void setTemperature(String temperature) {
            this.temperature = temperature;
        }

        public void setConditionIcon(int icon) {
            conditionIcon = icon;
        }

        public void setConditionCode(int code) {
            conditionCode = code;
        }

        public void setWidgetIcon(int icon) {
            widgetIcon = icon;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public int getConditionCode() {
            return conditionCode;
        }

        public int getIconResource() {
            return conditionIcon;
        }

        public String getTemperature() {
            return temperature;
        }

        public String getCity() {
            return city;
        }
    }

    public static String buildRequest(WeatherInfo info) {
        try {
            // The place is URL-encoded, so "New York" is sent as "New+York"; a null city gives an
            // empty query.
            return (sServer != null ? sServer : DEFAULT_SERVER) + PATH + "?format=xml&q="
                    + URLEncoder.encode(info.city == null ? "" : info.city, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this is not reached in practice; it turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }
}
