// TEMP placeholder, owned by #15
package com.model.creative.launcher.theme;

import android.content.Context;
import android.graphics.Color;
import android.preference.PreferenceManager;

public final class ThemeUtil {
    public static int getColorPrimary(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("pref_theme_color_primary", Color.rgb(0x1e, 0x88, 0xe5));
    }
}
