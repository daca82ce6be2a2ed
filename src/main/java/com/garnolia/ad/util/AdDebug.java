/*
 * Logs the caller's stack at debug level, only while AdManager.debugMode is set.
 */
package com.garnolia.ad.util;

import android.util.Log;

import com.garnolia.ad.AdManager;

/**
 * Debug tracing of the ad module, active only with {@link AdManager#debugMode}.
 */
public final class AdDebug {
    private static final String TAG = "AdDebug";

    /**
     * Logs where the caller is.
     */
    public static void trace() {
        if (AdManager.debugMode) {
            // The Throwable is never thrown; Log prints its stack trace, which shows where trace
            // was called from.
            Log.d(TAG, "trace", new Throwable());
        }
    }
}
