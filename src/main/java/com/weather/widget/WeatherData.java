// TEMP placeholder, owned by #9
package com.weather.widget;

public final class WeatherData {
    public static final class WeatherInfo {
        public String location, temperature, high, low, condition;
        public int iconResId;

        public String getLocation() { return location; }
        public int getIconResId() { return iconResId; }
        public String getTemperature() { return temperature; }
        public String getHighTemperature() { return high; }
        public String getLowTemperature() { return low; }
        public String getCondition() { return condition; }
    }
}
