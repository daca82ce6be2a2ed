package com.model.creative.launcher.util;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

/**
 * System UI checks.
 */
public final class SystemUIUtils {
    /** Whether the user gave this app notification access (its listener is enabled). */
    public static boolean isNotificationListenerServiceEnabled(Context context) {
        return NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
    }
}
