package com.launcher.sidebar;

import android.app.Activity;
import android.content.Context;
import android.preference.PreferenceManager;

/**
 * The sidebar's settings screen. Its style is kept as an int: 1 and 3 are the styles whose
 * background follows the menu offset.
 */
public class SiderBarConfigActivity extends Activity {
    static final String KEY_SIDEBAR_STYLE = "pref_sidebar_style_index";

    /** Opens the sidebar's settings; night mode is handed on as "extra_night_mode". */
    public static void start(Context context, boolean nightMode) {
        context.startActivity(new android.content.Intent(context, SiderBarConfigActivity.class)
                .putExtra("extra_night_mode", nightMode));
    }

    public static int getSidebarStyle(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_SIDEBAR_STYLE, 3);
    }
}
