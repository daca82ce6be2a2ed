/*
 * Two platform checks: a version code read from a hidden system-properties class by reflection,
 * and the permission to draw over other apps.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Xiaomi MIUI checks.
 */
public final class MiuiUtil {

    /** The MIUI version code (system property ro.miui.ui.version.code), -1 when it is not MIUI. */
    public static int getMiuiVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            String code = (String) properties.getMethod("get", String.class, String.class)
                    .invoke(null, "ro.miui.ui.version.code", "");
            // An absent property comes back as the empty default, which parseInt rejects, so it
            // ends at -1 like any other failure.
            return Integer.parseInt(code);
        } catch (Exception e) {
            return -1;
        }
    }

    /** Whether the app may show windows over other apps. */
    public static boolean checkFloatWindowPermission(Context context) {
        // Below API 23 there is no runtime check, so this returns true there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }
}
