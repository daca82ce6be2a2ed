/*
 * Read-only view of a preferences file of click times, kept as one lazy instance over the
 * application context.
 */
package com.charging.record;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * When an ad for a package was last clicked, kept per package name in "ad_click_record".
 */
public final class AdClickRecorder {
    private static AdClickRecorder instance;
    private final SharedPreferences prefs;

    private AdClickRecorder(Context context) {
        // The application context keeps the cached instance from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences("ad_click_record", Context.MODE_PRIVATE);
    }

    public static AdClickRecorder getInstance(Context context) {
        if (instance == null) {
            instance = new AdClickRecorder(context);
        }
        return instance;
    }

    /** Milliseconds of the last click on an ad for pkg, 0 when none was recorded. */
    public long getLastClickTime(String pkg) {
        // The values are milliseconds written outside this class; a null package returns 0 without
        // touching the preferences.
        return pkg == null ? 0 : prefs.getLong(pkg, 0);
    }
}
