/*
 * Sends a debug-level message with its tag to android.util.Log.
 */
package com.model.creative.launcher.util;

import android.util.Log;

public final class Slog {
    public static void logdebug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
