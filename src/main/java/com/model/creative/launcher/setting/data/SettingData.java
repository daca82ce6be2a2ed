package com.model.creative.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The launcher's settings, kept in the default SharedPreferences. Each getter gives the value the
 * settings screen saved under its key, or the default when nothing was saved yet.
 */
public final class SettingData {
    public static final String PREF_LAUNCHER_MODEL = "pref_launcher_model";
    public static final String LAUNCHER_MODEL_NORMAL = "launcher_model_normal";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** "launcher_model_normal", "launcher_model_s10" or "launcher_model_ios"; never null. */
    public static String getLauncherModel(Context context) {
        return prefs(context).getString(PREF_LAUNCHER_MODEL, LAUNCHER_MODEL_NORMAL);
    }

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    public static boolean getDesktopEnableSideBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_side_bar", true);
    }

    /** "full screen" or "not full screen". */
    public static String getSidebarStyle(Context context) {
        return prefs(context).getString("pref_sidebar_style", "full screen");
    }

    /** The colour drawn over the wallpaper; 0 (fully transparent) leaves the wallpaper plain. */
    public static int getDesktopKKColorWallpaper(Context context) {
        return prefs(context).getInt("pref_desktop_kk_color_wallpaper", 0);
    }

    public static boolean getIsShowSiderbarGuide(Context context) {
        return prefs(context).getBoolean("pref_is_show_siderbar_guide", true);
    }

    /** The guide is shown until the side menu is first opened. */
    public static void setIsShowSiderbarGuide(Context context) {
        prefs(context).edit().putBoolean("pref_is_show_siderbar_guide", false).apply();
    }

    public static void setDesktopGridRowDefault(Context context, int rows) {
        prefs(context).edit().putInt("pref_desktop_grid_row", rows).apply();
    }

    public static void setDesktopGridColumnDefault(Context context, int columns) {
        prefs(context).edit().putInt("pref_desktop_grid_column", columns).apply();
    }

    public static void setNotificationEnableMissedCall(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_notification_enable_missed_call", enable).apply();
    }

    /** Marks the missed-call badge setting as holding its first-run default. */
    public static void setNotificationEnableMissedCallDefault(Context context) {
        prefs(context).edit().putBoolean("pref_notification_enable_missed_call_default", true).apply();
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_notification_enable_unread_sms", enable).apply();
    }

    /** Marks the unread-SMS badge setting as holding its first-run default. */
    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        prefs(context).edit().putBoolean("pref_notification_enable_unread_sms_default", true).apply();
    }

    public static void setIsFirstRunWelcome(Context context, boolean welcome) {
        prefs(context).edit().putBoolean("pref_is_first_run_welcome", welcome).apply();
    }

    /** Swiping left of the first page is allowed by default on a new install. */
    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        prefs(context).edit().putBoolean("pref_desktop_enable_allow_swipe_left", true).apply();
    }
}
