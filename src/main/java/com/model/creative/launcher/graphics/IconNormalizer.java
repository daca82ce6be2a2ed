/*
 * Keeps one process-wide instance that reads a boolean from the default shared preferences on
 * every call, so a changed setting counts at the next check.
 */
package com.model.creative.launcher.graphics;

import android.content.Context;
import android.preference.PreferenceManager;

/** Whether icons are scaled to one visual size (the setting "pref_icon_normalization"). */
public final class IconNormalizer {
    private static IconNormalizer sInstance;
    private final Context mContext;

    private IconNormalizer(Context context) {
        // Keeping the application context means the static instance never holds on to the activity
        // that first asked for it.
        mContext = context.getApplicationContext();
    }

    public static synchronized IconNormalizer getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IconNormalizer(context);
        }
        return sInstance;
    }

    public boolean isScaleEnable() {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean("pref_icon_normalization", false);
    }
}
