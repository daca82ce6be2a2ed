/*
 * Static helpers over one private SharedPreferences file; each key is a prefix followed by the
 * widget id, e.g. style_12. Values are written with commit, which blocks the calling thread until
 * they are stored. App lists are stored as Gson JSON in two copies per widget, the edited one and
 * the shown one.
 */
package com.model.creative.widget.freestyle.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Stored settings of the free style widgets, one set of keys per widget id.
 */
public final class FreeStyleWidgetKeys {

    public static final String EXTRA_IS_NEW_WIDGET = "extra_is_drop_widget";
    /**
     * Both names hold the same string as ClockSettingActivity.EXTRA_IS_DROP_WIDGET, so either name
     * reads the same extra.
     */
    public static final String EXTRA_IS_DROP_WIDGET = EXTRA_IS_NEW_WIDGET;
    public static final String EXTRA_RETURN_RESULT = "extra_return_result";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("free_style_widget", Context.MODE_PRIVATE);
    }

    public static void saveStyle(Context context, int widgetId, int styleId) {
        prefs(context).edit().putInt("style_" + widgetId, styleId).commit();
    }

    public static int getStyle(Context context, int widgetId) {
        // -1 when no style was saved.
        return prefs(context).getInt("style_" + widgetId, -1);
    }

    /** temp is the copy being edited in the setting screen; the widget shows the other one */
    public static void saveAppInfos(Context context, int widgetId, ArrayList<FreeStyleAppInfo> infos, boolean temp) {
        prefs(context).edit().putString((temp ? "temp_apps_" : "apps_") + widgetId, new Gson().toJson(infos)).commit();
    }

    public static ArrayList<FreeStyleAppInfo> getAppInfos(Context context, int widgetId, boolean temp) {
        String json = prefs(context).getString((temp ? "temp_apps_" : "apps_") + widgetId, null);
        // null when nothing was saved, which differs from a saved empty list; the TypeToken
        // subclass keeps the element type for Gson.
        return json == null ? null
                : new Gson().<ArrayList<FreeStyleAppInfo>>fromJson(json, new TypeToken<ArrayList<FreeStyleAppInfo>>() {}.getType());
    }

    /** the style config is the app count */
    public static void saveStyleConfig(Context context, int widgetId, int appCount) {
        prefs(context).edit().putInt("count_" + widgetId, appCount).commit();
    }

    public static int getAppCount(Context context, int widgetId) {
        // 0 when no count was saved.
        return prefs(context).getInt("count_" + widgetId, 0);
    }

    public static void saveWidgetSize(Context context, int widgetId, int size) {
        prefs(context).edit().putInt("size_" + widgetId, size).commit();
    }

    public static int getWidgetSize(Context context, int widgetId) {
        // 100 when no size was saved.
        return prefs(context).getInt("size_" + widgetId, 100);
    }

    public static int getColumnSize(Context context, int widgetId) {
        // 2 when nothing was saved, as for rows.
        return prefs(context).getInt("column_" + widgetId, 2);
    }

    public static int getRowSize(Context context, int widgetId) {
        return prefs(context).getInt("row_" + widgetId, 2);
    }

    public static void saveShowAppName(Context context, int widgetId, boolean show) {
        prefs(context).edit().putBoolean("show_name_" + widgetId, show).commit();
    }

    public static boolean isShowAppName(Context context, int widgetId) {
        // Names are shown unless they were turned off.
        return prefs(context).getBoolean("show_name_" + widgetId, true);
    }
}
