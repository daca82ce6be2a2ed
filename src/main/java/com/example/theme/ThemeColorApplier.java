/*
 * Writes the colour under a key per package and sets one global flag with apply(); nothing in this
 * class clears the flag. isEnabled reads it, defaulting to false.
 */
package com.example.theme;

import android.content.Context;
import android.preference.PreferenceManager;

/** Applies a colour to a package's theme: the package's theme colour, and that it is on. */
public final class ThemeColorApplier {
    public static void apply(Context context, String pkg, int color) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putInt("theme_color_" + pkg, color)
                .putBoolean("theme_color_enabled", true).apply();
    }

    public static boolean isEnabled(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("theme_color_enabled", false);
    }
}
