/*
 * Turns the saved hidden-apps JSON into a list of App with Gson and never returns null. A null or
 * empty string, JSON that can't be parsed, or a JSON null each give an empty list.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.model.creative.launcher.hideapps.App;
import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the hidden apps from the JSON list the settings keep (SettingData.getHideAppsJson).
 */
public final class HiddenAppsLoader {
    private final Context mContext;

    public HiddenAppsLoader(Context context) {
        mContext = context;
    }

    /** The hidden apps; none when no list is saved or it cannot be read. */
    public List<App> load() {
        String json = SettingData.getHideAppsJson(mContext);
        ArrayList<App> apps = null;
        if (!TextUtils.isEmpty(json)) {
            try {
                // The list type comes from a type token, which lets Gson build the element type
                // instead of generic maps.
                apps = new Gson().fromJson(json, new AppListTypeToken(this).getType());
            } catch (JsonParseException e) {
                apps = null;
            }
        }
        return apps != null ? apps : new ArrayList<App>();
    }
}
