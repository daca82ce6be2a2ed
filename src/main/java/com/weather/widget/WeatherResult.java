/*
 * Parses the weather answer in one pass with a pull parser, reading only attributes of the
 * location, condition and forecast start tags, and maps condition codes to drawable icons. codeOf
 * clamps any code into 0-48 and the icon table is indexed by that value, so every parsed code has
 * an icon.
 */
package com.weather.widget;

import android.util.Xml;

import com.model.creative.launcher.R;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

/**
 * A weather answer as the server gives it (XML): <location city region/>, <condition text code
 * temp/> (temp in °F, condition codes 0-47, 3200 unknown) and <forecast day low high code text/> per day.
 */
public class WeatherResult {
    public static class Condition {
        public String text;
        public String code;
        public String temperature;
    }

    public String city;
    public String region;
    final Condition condition = new Condition();
    final List<WeatherForecast.DailyForecast> forecasts = new ArrayList<>();

    public Condition getCondition() {
        return condition;
    }

    public static WeatherResult parse(String xml) throws XmlPullParserException, IOException {
        WeatherResult result = new WeatherResult();
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader(xml));
        // Only start tags matter; a repeated location or condition tag overwrites the earlier one,
        // while each forecast tag appends a day in order. Missing attributes stay null.
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if ("location".equals(name)) {
                result.city = parser.getAttributeValue(null, "city");
                result.region = parser.getAttributeValue(null, "region");
            } else if ("condition".equals(name)) {
                result.condition.text = parser.getAttributeValue(null, "text");
                result.condition.code = parser.getAttributeValue(null, "code");
                result.condition.temperature = parser.getAttributeValue(null, "temp");
            } else if ("forecast".equals(name)) {
                WeatherForecast.DailyForecast day = new WeatherForecast.DailyForecast();
                day.day = parser.getAttributeValue(null, "day");
                day.low = parser.getAttributeValue(null, "low");
                day.high = parser.getAttributeValue(null, "high");
                day.code = parser.getAttributeValue(null, "code");
                result.forecasts.add(day);
            }
        }
        // An answer without a condition code is rejected, so a successful parse always has one.
        if (result.condition.code == null) {
            throw new XmlPullParserException("no condition");
        }
        return result;
    }

    /** The icon of each condition code 0-48 (48 stands for any unknown code). */
    public static int[] getConditionIcons() {
        // Built anew on each call, with 49 entries so index 48 exists for the unknown code.
        int[] icons = new int[49];
        for (int code = 0; code < icons.length; code++) {
            icons[code] = iconFor(code);
        }
        return icons;
    }

    public static int[] getWidgetIcons() {
        return getConditionIcons();
    }

    static int codeOf(String code) {
        try {
            // Out-of-range values clamp to an end: "3200" gives min(48, 3200) = 48, the unknown
            // icon, and "-1" gives 0; text that is not a number also gives 48.
            return Math.min(48, Math.max(0, Integer.parseInt(code)));
        } catch (NumberFormatException e) {
            return 48;
        }
    }

    private static int iconFor(int code) {
        if (code == 48) {
            return R.drawable.weather_unknow;
        } else if (code >= 31 && code <= 34 || code == 36) {
            return R.drawable.weather_sunny;
        } else if (code >= 19 && code <= 30 || code == 44) {
            return R.drawable.weather_cloudy;
        } else if (code >= 13 && code <= 18 || code >= 41 && code <= 43 || code == 46) {
            return R.drawable.weather_snow;
        }
        return R.drawable.weather_rain;
    }
}
