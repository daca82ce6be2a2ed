/*
 * Reads the secure setting that lists the enabled notification listeners.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.provider.Settings;

public final class SystemUIUtils {
    /** Whether this app is among the enabled notification listeners. */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        String listeners = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        // Matching the package name followed by a slash means a longer package name that begins
        // with this one does not match.
        return listeners != null && listeners.contains(context.getPackageName() + "/");
    }
}
