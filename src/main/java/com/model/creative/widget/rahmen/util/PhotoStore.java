/*
 * Stores each widget's PhotoData as a JSON string in a private preferences file, under the key
 * "widget_" plus the widget id, so one widget has at most one record.
 */
package com.model.creative.widget.rahmen.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * Keeps one PhotoData per widget id.
 */
public final class PhotoStore {

    private final SharedPreferences prefs;

    public PhotoStore(Context context) {
        prefs = context.getSharedPreferences("rahmen_photo", Context.MODE_PRIVATE);
    }

    /** null when the widget has no record */
    public PhotoData query(int widgetId) {
        String json = prefs.getString("widget_" + widgetId, null);
        return json == null ? null : new Gson().fromJson(json, PhotoData.class);
    }

    /** adds the record or replaces the one of the same widget id */
    public void save(PhotoData data) {
        // commit writes to disk before returning, unlike apply.
        prefs.edit().putString("widget_" + data.getWidgetId(), new Gson().toJson(data)).commit();
    }
}
