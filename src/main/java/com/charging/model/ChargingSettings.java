/*
 * Writes the flag with apply(), which saves asynchronously; nothing in this class reads it back.
 */
package com.charging.model;

import android.content.Context;
import android.preference.PreferenceManager;

/** Whether the charging screen is on. */
public final class ChargingSettings {
    public static final String KEY_ENABLED = "pref_charging_screen";

    public static void setEnabled(Context context, boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }
}
