/*
 * Throttles the checks by one timestamp per key. Each public method uses its own key, so the two
 * are counted apart.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * Usage statistics checks, each done at most once a day; a check records its time in the default
 * SharedPreferences.
 */
public final class UsageStaUtil {
    /**
     * One day in milliseconds, 86,400,000.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;

    /** The desktop's daily check; the view is the desktop that was shown. */
    public static void checkDesktopScreenShot(Context context, View desktop) {
        check(context, "pref_usage_desktop_screenshot_time");
    }

    /** The daily usage report. */
    public static void checkSendUsageInfo(Context context) {
        check(context, "pref_usage_send_info_time");
    }

    /** Records now under the key when a day has passed since the time it holds. */
    private static void check(Context context, String key) {
        long now = System.currentTimeMillis();
        // A key never written reads 0, so the first check always passes. A time stored at 10:00 is
        // not replaced before 10:00 the next day.
        if (now - PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0) >= DAY) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, now).apply();
        }
    }
}
