/*
 * Holds both the weather screen and the static store behind the weather widgets. refresh fetches
 * an answer for a place and keeps three things in one preferences file: the raw XML, the update
 * time and a WeatherUtils.WeatherInfo summary. It then calls every registered listener, which
 * reads the kept values back. Listeners are held weakly in a static list, so each owner must keep
 * its own strong reference. The screen edits the place and the unit preference, and redraws itself
 * through the same listener path.
 */
package com.weather.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.model.creative.launcher.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;

/**
 * The weather screen: the place, the unit (°C or °F) and a refresh. It also keeps the weather
 * answer in the "widget_weather_preference" file and tells the widgets when it changes.
 */
public class WidgetWeatherActivity extends Activity {
    public interface WeatherListener {
        void updateWeather(WeatherHelper.WeatherInfo info);
    }

    public interface OnWeatherChangedListener {
        void onWeatherChanged(WeatherUtils.WeatherInfo info);
    }

    static final String PREFS = "widget_weather_preference";
    /**
     * Weak so a registered widget or screen can be collected; cleared entries stay in the list and
     * are skipped when notifying.
     */
    private static final ArrayList<WeakReference<Object>> sListeners = new ArrayList<>();

    private TextView currentView;
    /** Shows each new answer here too; held by the screen, as the listeners are kept weakly. */
    private final WeatherListener refreshed = weather -> showCurrent();

    public static void start(Context context) {
        // NEW_TASK lets callers start the screen from a context that is not an activity.
        context.startActivity(new Intent(context, WidgetWeatherActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public static void setWeatherListener(WeatherListener listener) {
        addListener(listener);
    }

    public static void setWeatherListener(OnWeatherChangedListener listener) {
        addListener(listener);
    }

    private static void addListener(Object listener) {
        // Compares by identity, so registering the same object twice keeps one entry.
        for (WeakReference<Object> ref : sListeners) {
            if (ref.get() == listener) {
                return;
            }
        }
        sListeners.add(new WeakReference<>(listener));
    }

    public static SharedPreferences getWeatherPreferences(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Also refreshes the shared server setting that WeatherUtils.buildRequest reads, so
        // refresh calls this before building a request.
        WeatherUtils.sServer = prefs.getString(WeatherUtils.KEY_SERVER, WeatherUtils.DEFAULT_SERVER);
        return prefs;
    }

    /** The kept current weather in the chosen unit, null when there is none. */
    public static WeatherHelper.WeatherInfo getCurrentWeather(SharedPreferences prefs, Object unused) {
        String xml = getForecastXml(prefs);
        if (xml == null) {
            return null;
        }
        try {
            // The unit preference holds "C" or "F", defaulting to "F"; any parse or number failure
            // makes the result null, like having no answer.
            return new WeatherHelper.WeatherInfo(WeatherResult.parse(xml), "C".equals(prefs.getString("unit", "F")));
        } catch (Exception e) {
            return null;
        }
    }

    public static String getForecastXml(SharedPreferences prefs) {
        return prefs.getString("weather_result", null);
    }

    public static WeatherUtils.WeatherInfo loadWeatherInfo(SharedPreferences prefs, Object unused) {
        // The city key marks a saved summary; without it there is nothing to load.
        if (!prefs.contains("info_city")) {
            return null;
        }
        WeatherUtils.WeatherInfo info = new WeatherUtils.WeatherInfo();
        info.city = prefs.getString("info_city", null);
        info.region = prefs.getString("info_region", null);
        info.temperature = prefs.getString("info_temperature", "");
        info.conditionCode = prefs.getInt("info_code", -1);
        info.conditionIcon = prefs.getInt("info_icon", R.drawable.weather_unknow);
        info.widgetIcon = prefs.getInt("info_widget_icon", R.drawable.weather_unknow);
        return info;
    }

    public static void saveWeatherInfo(WeatherUtils.WeatherInfo info, SharedPreferences.Editor editor) {
        // apply updates the in-memory values at once, so the listeners notified right after this
        // read the new summary.
        editor.putString("info_city", info.city).putString("info_region", info.region)
                .putString("info_temperature", info.temperature).putInt("info_code", info.conditionCode)
                .putInt("info_icon", info.conditionIcon).putInt("info_widget_icon", info.widgetIcon).apply();
    }

    public static void saveWeatherResult(String result, SharedPreferences.Editor editor) {
        editor.putString("weather_result", result).apply();
    }

    public static void saveUpdateTime(long time, SharedPreferences.Editor editor) {
        editor.putLong("update_time", time).apply();
    }

    public static long getUpdateTime(SharedPreferences prefs) {
        return prefs.getLong("update_time", 0L);
    }

    public static int toCelsius(String fahrenheit) {
        // Rounds to the nearest degree: "33" gives 0.56, shown as 1, and "-40" stays -40.
        return Math.round((Integer.parseInt(fahrenheit.trim()) - 32) * 5f / 9f);
    }

    /** The weather of the last known position, when the position may be read. */
    public static void requestLocation(Context context) {
        if (context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        Location location = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE))
                .getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        // The network provider may have no last position, in which case nothing is requested.
        if (location != null) {
            // Locale.US keeps the decimal point, so the place reads like "12.3456,-65.4321"
            // whatever the device language.
            refresh(context, String.format(Locale.US, "%.4f,%.4f", location.getLatitude(), location.getLongitude()));
        }
    }

    /** Asks the server for the place's weather; the answer is kept and the widgets are told. */
    public static void refresh(Context context, String place) {
        // The application context keeps the pending callback from holding an activity.
        Context app = context.getApplicationContext();
        SharedPreferences prefs = getWeatherPreferences(app);
        WeatherUtils.WeatherInfo request = new WeatherUtils.WeatherInfo();
        request.city = place;
        WeatherTask task = new WeatherTask();
        task.setCallback(new WeatherTask.WeatherCallback() {
            // Failures change nothing: the kept answer and summary stay as they were.
            @Override
            public void onWeatherError(Exception e) {
            }

            @Override
            public void onWeatherResult(String result, int requestCode) {
                WeatherResult parsed;
                try {
                    parsed = WeatherResult.parse(result);
                } catch (Exception e) {
                    // An answer that does not parse is dropped before anything is saved.
                    return;
                }
                // The raw XML is kept because getCurrentWeather parses it again on each read.
                saveWeatherResult(result, prefs.edit());
                saveUpdateTime(System.currentTimeMillis(), prefs.edit());
                WeatherUtils.WeatherInfo info = new WeatherUtils.WeatherInfo();
                int code = WeatherResult.codeOf(parsed.condition.code);
                // Falls back to the requested place, such as the coordinate text, when the answer
                // has no location.
                info.city = parsed.city != null ? parsed.city : place;
                info.region = parsed.region;
                // The summary temperature is stored already formatted in the unit chosen at this
                // moment.
                info.temperature = "C".equals(prefs.getString("unit", "F"))
                        ? toCelsius(parsed.condition.temperature) + "°C" : parsed.condition.temperature + "°F";
                info.conditionCode = code;
                info.conditionIcon = info.widgetIcon = WeatherResult.getConditionIcons()[code];
                saveWeatherInfo(info, prefs.edit());
                // Runs last so listeners see all three saves.
                notifyListeners(app);
            }
        });
        task.execute(WeatherUtils.buildRequest(request));
    }

    /** Tells the widgets the kept weather changed (a refresh or another unit). */
    static void notifyListeners(Context context) {
        SharedPreferences prefs = getWeatherPreferences(context);
        // A copy, so a listener that registers another during the loop does not break the
        // iteration.
        for (WeakReference<Object> ref : new ArrayList<>(sListeners)) {
            Object listener = ref.get();
            // One object implementing both interfaces gets both calls, each with a freshly built
            // value that may be null.
            if (listener instanceof WeatherListener) {
                ((WeatherListener) listener).updateWeather(getCurrentWeather(prefs, null));
            }
            if (listener instanceof OnWeatherChangedListener) {
                ((OnWeatherChangedListener) listener).onWeatherChanged(loadWeatherInfo(prefs, null));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences prefs = getWeatherPreferences(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        currentView = new TextView(this);
        EditText place = new EditText(this);
        // The ids let showCurrent find the unit button through findViewById, which needs the
        // content view set first.
        place.setId(R.id.weather_place);
        place.setHint(R.string.weather_set_location);
        WeatherUtils.WeatherInfo info = loadWeatherInfo(prefs, null);
        place.setText(info != null ? info.city : "");
        Button unit = new Button(this);
        unit.setId(R.id.weather_unit);
        unit.setOnClickListener(v -> {
            // Toggles between "C" and "F", then redraws this screen and tells the widgets.
            prefs.edit().putString("unit", "C".equals(prefs.getString("unit", "F")) ? "F" : "C").apply();
            showCurrent();
            notifyListeners(this);
        });
        Button refresh = new Button(this);
        refresh.setId(R.id.weather_refresh);
        refresh.setText(R.string.weather_refresh);
        // The typed place is trimmed; an empty one still goes out as an empty query.
        refresh.setOnClickListener(v -> refresh(this, place.getText().toString().trim()));
        root.addView(currentView);
        root.addView(place);
        root.addView(unit);
        root.addView(refresh);
        setContentView(root);
        showCurrent();
        // Registered after the first draw, so later answers redraw this screen.
        setWeatherListener(refreshed);
    }

    private void showCurrent() {
        SharedPreferences prefs = getWeatherPreferences(this);
        ((Button) findViewById(R.id.weather_unit)).setText("C".equals(prefs.getString("unit", "F")) ? "°C" : "°F");
        // Reads the stored answer anew each time, so the text follows the current unit setting.
        WeatherHelper.WeatherInfo weather = getCurrentWeather(prefs, null);
        currentView.setText(weather == null ? getString(R.string.click_to_set_location)
                : weather.getLocation() + "  " + weather.getTemperature() + "  " + weather.getCondition());
    }
}
