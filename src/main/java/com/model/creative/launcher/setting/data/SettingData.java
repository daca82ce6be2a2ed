/*
 * Wraps each launcher setting as a static getter and setter on the default SharedPreferences, so
 * one screen sees what another wrote; only the folder-open flag lives in a static field and is
 * never stored. Getters hand their default straight to SharedPreferences, so a missing key yields
 * that default without writing it back. Setters use apply, which updates the in-memory values at
 * once and writes to disk later, while switchLauncherModel and restorePrefValue use commit and
 * write before returning. restorePrefValue removes nearly every "pref_" key, so the "ga_" counters
 * and caller keys without that prefix outlive a reset.
 */
package com.model.creative.launcher.setting.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.model.creative.launcher.HiddenAppsLoader;
import com.model.creative.launcher.R;
import com.model.creative.launcher.hideapps.App;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The launcher's settings, kept in the default SharedPreferences. Each getter gives the value the
 * settings screen saved under its key, or the default when nothing was saved yet.
 */
public final class SettingData {
    /**
     * Public so callers read or switch the model under this same key; because it starts with
     * "pref_", restorePrefValue clears it and the model falls back to LAUNCHER_MODEL_NORMAL.
     */
    public static final String PREF_LAUNCHER_MODEL = "pref_launcher_model";
    public static final String LAUNCHER_MODEL_NORMAL = "launcher_model_normal";

    /**
     * Looked up on every call instead of held in a field, so the class keeps no Context and each
     * method works from whichever Context the caller passes.
     */
    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** "launcher_model_normal", "launcher_model_s10" or "launcher_model_ios"; never null. */
    public static String getLauncherModel(Context context) {
        return prefs(context).getString(PREF_LAUNCHER_MODEL, LAUNCHER_MODEL_NORMAL);
    }

    /** True until the auto-sync hint has been shown once. */
    public static boolean getFirstAutosync(Context context) {
        return prefs(context).getBoolean("pref_first_autosync", true);
    }

    public static void setFirstAutosync(Context context) {
        // Takes no value and writes false; only a reset through restorePrefValue brings the true
        // default back, since the key starts with "pref_".
        prefs(context).edit().putBoolean("pref_first_autosync", false).apply();
    }

    public static boolean getNightModeEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_enable", false);
    }

    public static void setNightModeEnable(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_night_mode_enable", enable).apply();
    }

    /** Whether night mode follows its daily schedule, from the start time to the end time. */
    public static boolean getNightModeRegularEnable(Context context) {
        return prefs(context).getBoolean("pref_night_mode_regular_enable", false);
    }

    /** The day of the month on which the schedule is left alone, 0 for none. */
    public static int getNightModeRegularTag(Context context) {
        return prefs(context).getInt("pref_night_mode_regular_tag", 0);
    }

    /** "H:M", 24-hour. */
    public static String getNightModeStartTime(Context context) {
        return prefs(context).getString("pref_night_mode_start_time", "22:00");
    }

    /** "H:M", 24-hour; before the start time, the night runs into the next day. */
    public static String getNightModeEndTime(Context context) {
        return prefs(context).getString("pref_night_mode_end_time", "7:00");
    }

    public static boolean getTidyIconWithRarely(Context context) {
        return prefs(context).getBoolean("pref_tidy_icon_with_rarely", false);
    }

    public static void setTidyIconWithRarely(Context context, boolean rarely) {
        prefs(context).edit().putBoolean("pref_tidy_icon_with_rarely", rarely).apply();
    }

    /** True until the home screen's first-run gesture guide has been shown. */
    public static boolean getIsShowGestureGuide(Context context) {
        return prefs(context).getBoolean("pref_is_show_gesture_guide", true);
    }

    public static void setIsShowGestureGuide(Context context, boolean show) {
        // Unlike the first-run setters that take no value, this one accepts the flag, so the guide
        // can be turned back on without a reset.
        prefs(context).edit().putBoolean("pref_is_show_gesture_guide", show).apply();
    }

    /** True until the teaching view has been shown; the settings set it again to replay it. */
    public static boolean getIsShowTeachingView(Context context) {
        return prefs(context).getBoolean("pref_is_show_teaching_view", true);
    }

    public static void setIsShowTeachingView(Context context, boolean show) {
        prefs(context).edit().putBoolean("pref_is_show_teaching_view", show).apply();
    }

    public static boolean getDesktopEnableSideBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_side_bar", true);
    }

    /** The app-lock pattern, "" when none is set. */
    public static String getCommonChangeUnlockPattern(Context context) {
        return prefs(context).getString("pref_lock_pattern", "");
    }

    /** The sidebar window's background colour. */
    public static int getSideBarBackgroundColor(Context context) {
        // The colour is an ARGB int; the default's top byte 0xF0 is just short of opaque, so a
        // little of what lies behind shows through.
        return prefs(context).getInt("pref_sidebar_background_color", 0xF0F2F2F7);
    }

    /** "full screen" or "not full screen". */
    public static String getSidebarStyle(Context context) {
        return prefs(context).getString("pref_sidebar_style", "full screen");
    }

    /** The colour drawn over the wallpaper; 0 (fully transparent) leaves the wallpaper plain. */
    public static int getDesktopKKColorWallpaper(Context context) {
        return prefs(context).getInt("pref_desktop_kk_color_wallpaper", 0);
    }

    public static void setDesktopKKColorWallpaper(Context context, int color) {
        // Storing 0 brings back the plain wallpaper, the same as never having set a colour.
        prefs(context).edit().putInt("pref_desktop_kk_color_wallpaper", color).apply();
    }

    public static boolean getIsShowSiderbarGuide(Context context) {
        return prefs(context).getBoolean("pref_is_show_siderbar_guide", true);
    }

    /** The guide is shown until the side menu is first opened. */
    public static void setIsShowSiderbarGuide(Context context) {
        prefs(context).edit().putBoolean("pref_is_show_siderbar_guide", false).apply();
    }

    public static void setDesktopGridRowDefault(Context context, int rows) {
        // Writes the same key as setDesktopGridRow; getDesktopGridRow uses its resource fallback
        // only while neither of the two has been called.
        prefs(context).edit().putInt("pref_desktop_grid_row", rows).apply();
    }

    public static void setDesktopGridColumnDefault(Context context, int columns) {
        // Same key as setDesktopGridColumn; whichever of the two calls runs later wins.
        prefs(context).edit().putInt("pref_desktop_grid_column", columns).apply();
    }

    public static void setNotificationEnableMissedCall(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_notification_enable_missed_call", enable).apply();
    }

    /** Marks the missed-call badge setting as holding its first-run default. */
    public static void setNotificationEnableMissedCallDefault(Context context) {
        // Sets a separate marker key to true; the badge setting itself is written by
        // setNotificationEnableMissedCall.
        prefs(context).edit().putBoolean("pref_notification_enable_missed_call_default", true).apply();
    }

    public static void setNotificationEnableUnreadSMS(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_notification_enable_unread_sms", enable).apply();
    }

    /** Marks the unread-SMS badge setting as holding its first-run default. */
    public static void setNotificationEnableUnreadSMSDefault(Context context) {
        // Like the missed-call marker, this is a key of its own, separate from the one
        // setNotificationEnableUnreadSMS writes.
        prefs(context).edit().putBoolean("pref_notification_enable_unread_sms_default", true).apply();
    }

    public static boolean getIsFirstRunWelcome(Context context) {
        // Defaults to false, unlike the other first-run flags in this class, which default to
        // true.
        return prefs(context).getBoolean("pref_is_first_run_welcome", false);
    }

    public static void setIsFirstRunWelcome(Context context, boolean welcome) {
        prefs(context).edit().putBoolean("pref_is_first_run_welcome", welcome).apply();
    }

    /** Swiping left of the first page is allowed by default on a new install. */
    public static void setDesktopEnableAllowSwipeLeftDefault(Context context) {
        // getDesktopEnableAllowSwipeLeft defaults to false, so without this call swiping left
        // starts out off; restorePrefValue removes the key and the getter falls back to false
        // again.
        prefs(context).edit().putBoolean("pref_desktop_enable_allow_swipe_left", true).apply();
    }

    public static int getDesktopGridRow(Context context) {
        // The fallback is read from resources on every call, so it can follow the device
        // configuration; once either row setter has run, the stored value wins.
        return prefs(context).getInt("pref_desktop_grid_row",
                context.getResources().getInteger(R.integer.config_desktop_grid_new_row));
    }

    public static int getDesktopGridColumn(Context context) {
        // The column counterpart of getDesktopGridRow, with its own resource fallback.
        return prefs(context).getInt("pref_desktop_grid_column",
                context.getResources().getInteger(R.integer.config_desktop_grid__new_column));
    }

    public static boolean getDesktopEnableAllowSwipeLeft(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_allow_swipe_left", false);
    }

    /** The number of dock pages. */
    public static int getDockScreenNum(Context context) {
        return prefs(context).getInt("pref_dock_screen_num", 1);
    }

    /** The number of icons on the dock page whose screen id is given (1000 + 100 * page). */
    public static int getDockIconNum(Context context, long screenId) {
        // Each dock page has its own key with the screen id appended: screen id 1100 (page 1)
        // reads "pref_dock_icon_num_1100", and pages never set all fall back to the one resource
        // count.
        return prefs(context).getInt("pref_dock_icon_num_" + screenId,
                context.getResources().getInteger(R.integer.config_dock_icon_num));
    }

    public static void setDockIconNum(Context context, long screenId, int num) {
        // These keys start with "pref_", so restorePrefValue clears every page's count at once.
        prefs(context).edit().putInt("pref_dock_icon_num_" + screenId, num).apply();
    }

    /** The hidden apps, a JSON list of hideapps.App; "" when none was saved. */
    public static String getHideAppsJson(Context context) {
        return prefs(context).getString("pref_hide_apps_json", "");
    }

    public static void setHideAppsJson(Context context, String json) {
        prefs(context).edit().putString("pref_hide_apps_json", json).apply();
    }

    /** The hidden apps, read from getHideAppsJson. */
    public static List<App> getHideApps(Context context) {
        // Builds a new HiddenAppsLoader on each call, so nothing is cached in this class.
        return new HiddenAppsLoader(context).load();
    }

    /** How the drawer orders its apps: "A-Z", "install time", "most used" or "custom". */
    public static String getDrawerSortMode(Context context) {
        return prefs(context).getString("pref_drawer_sort_mode", "A-Z");
    }

    /** The drawer's background: "Light", "Dark" or "Blur wallpaper". */
    public static String getDrawerBgColorStyle(Context context) {
        return prefs(context).getString("pref_drawer_bg_color_style", "Light");
    }

    /** How the drawer opens and closes: "Zoom", or "Circle" (a growing circle). */
    public static String getDrawerTransitionAnimation(Context context) {
        return prefs(context).getString("pref_drawer_transition_animation", "Zoom");
    }

    public static int getDrawerGridRow(Context context) {
        // The default 5 matches what getDrawerDefaultSize gives for a row key.
        return prefs(context).getInt("pref_drawer_grid_row", 5);
    }

    public static int getDrawerGridColumn(Context context) {
        // The default 4 matches what getDrawerDefaultSize gives for any key that is not a row key.
        return prefs(context).getInt("pref_drawer_grid_column", 4);
    }

    public static boolean getDesktopLockDesktop(Context context) {
        return prefs(context).getBoolean("pref_desktop_lock_desktop", false);
    }

    /** Whether a newly installed app gets a shortcut on the desktop (the settings' checkbox, off at first). */
    public static boolean isAddNewAppsToDesktop(Context context) {
        return prefs(context).getBoolean("pref_add_new_apps_to_desktop", false);
    }

    public static boolean getDesktopUnLockDesktop(Context context) {
        // The lock and unlock flags are separate keys, both false by default; nothing in this
        // class keeps them opposite.
        return prefs(context).getBoolean("pref_desktop_unlock_desktop", false);
    }

    /** The ids, as strings, of the folders sorted A-Z; a copy the caller may change. */
    public static Set<String> getFolderSortSet(Context context) {
        // The set is copied because the one SharedPreferences returns must not be changed; edits
        // to the copy are stored only when passed to setFolderSortSet.
        return new HashSet<String>(prefs(context).getStringSet("pref_folder_sort_set", new HashSet<String>()));
    }

    public static void setFolderSortSet(Context context, Set<String> folderIds) {
        // Replaces the stored set as a whole; an empty set is stored as empty rather than removing
        // the key.
        prefs(context).edit().putStringSet("pref_folder_sort_set", folderIds).apply();
    }

    /** The folders whose isMakefolder is off, each as ":id;". */
    public static String getFolderMakeCoverKey(Context context) {
        // The colon and semicolon bound each id, so with folders 12 and 40 the value is
        // ":12;:40;".
        return prefs(context).getString("pref_folder_make_cover_key", "");
    }

    public static void setFolderMakeCoverKey(Context context, String key) {
        prefs(context).edit().putString("pref_folder_make_cover_key", key).apply();
    }

    /** The open folder's panel colour: by default opaque, so nothing behind shows through its apps. */
    public static int getFolderBackgroundColor(Context context) {
        return prefs(context).getInt("pref_folder_background_color", 0xFF424242);
    }

    public static void setFolderBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_background_color", color).apply();
    }

    /** The folder icon's preview colour. */
    public static int getFolderPreviewBackgroundColor(Context context) {
        // The colour is ARGB; the default's alpha of 0x59 leaves the white preview mostly
        // see-through.
        return prefs(context).getInt("pref_folder_preview_background_color", 0x59FFFFFF);
    }

    public static void setFolderPreviewBackgroundColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_preview_background_color", color).apply();
    }

    public static boolean getDockBgEnable(Context context) {
        return prefs(context).getBoolean("pref_dock_bg_enable", true);
    }

    /** The dock background's transparency in percent. */
    public static int getDockBgAlpha(Context context) {
        return prefs(context).getInt("pref_dock_bg_alpha", 70);
    }

    public static int getDockBgShape(Context context) {
        return prefs(context).getInt("pref_dock_bg_shape", 1);
    }

    public static int getDockBgColor(Context context) {
        // The default is opaque white; the getDockBgAlpha percentage is stored under its own key,
        // apart from this colour's alpha.
        return prefs(context).getInt("pref_dock_bg_color", 0xFFFFFFFF);
    }

    /**
     * The swipe gestures set on dock icons: records of five fields "id;direction;action;extra;extra;"
     * (direction 3 up, 4 down).
     */
    public static String getDockAppUpAndDown(Context context) {
        return prefs(context).getString("pref_dock_app_up_and_down", "");
    }

    public static boolean getNavigationEnable(Context context) {
        return prefs(context).getBoolean("pref_navigation_enable", false);
    }

    public static boolean isShowHotseatSearchBar(Context context) {
        return prefs(context).getBoolean("pref_show_hotseat_search_bar", true);
    }

    public static int getSearchBarColor(Context context) {
        // The colour is ARGB; the default is white at alpha 0x66, so the wallpaper shows through
        // the bar.
        return prefs(context).getInt("pref_search_bar_color", 0x66FFFFFF);
    }

    /** The search bar's background style; styles 3 and 4 show the time. */
    public static int getSearchBarBg(Context context) {
        return prefs(context).getInt("pref_search_bar_bg", 1);
    }

    public static boolean getDesktopHideNotificationBar(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_notification_bar", false);
    }

    /** The action a gesture runs: "0" is none. */
    public static String getGuestureAction(Context context, String key) {
        // The key is the caller's, one per gesture, and any stored value other than "0" is
        // returned as is, with no check here.
        return prefs(context).getString(key, "0");
    }

    public static void setGuestureAction(Context context, String key, String action) {
        // Keys starting with "pref_" are cleared by restorePrefValue; a gesture key without that
        // prefix survives a reset.
        prefs(context).edit().putString(key, action).apply();
    }

    /** "dayOfYear;hourOfDay;label" of the first run, or empty. */
    public static String getGaFirstRunDayAndHour(Context context) {
        return prefs(context).getString("ga_first_run_day_and_hour", "");
    }

    public static boolean getGaIsOneDayRetentionSent(Context context) {
        return prefs(context).getBoolean("ga_is_one_day_retention_sent", false);
    }

    public static void setGaIsOneDayRetentionSent(Context context, Boolean sent) {
        // Takes a boxed Boolean, so passing null throws a NullPointerException when it is unboxed
        // for putBoolean.
        prefs(context).edit().putBoolean("ga_is_one_day_retention_sent", sent).apply();
    }

    public static boolean getGaIsSevendayRetentionSent(Context context) {
        return prefs(context).getBoolean("ga_is_seven_day_retention_sent", false);
    }

    public static void setGaIsSevendayRetentionSent(Context context, Boolean sent) {
        // Uses the same boxed Boolean as the one-day flag, so null throws on unboxing.
        prefs(context).edit().putBoolean("ga_is_seven_day_retention_sent", sent).apply();
    }

    /** The day of the year the daily counters belong to, or -1. */
    public static int getGaAlreadyTrackDate(Context context) {
        return prefs(context).getInt("ga_already_track_date", -1);
    }

    public static void setGaAlreadyTrackDate(Context context, int day) {
        // The "ga_" keys do not start with "pref_", so restorePrefValue leaves this date and the
        // daily counters below untouched.
        prefs(context).edit().putInt("ga_already_track_date", day).apply();
    }

    /** How many different apps were opened today. */
    public static int getGaOnedayOpenappNum(Context context) {
        return prefs(context).getInt("ga_oneday_openapp_num", 0);
    }

    public static void setGaOnedayOpenappNum(Context context, int num) {
        // This count is written apart from the package string, and this class does not keep the
        // two in step.
        prefs(context).edit().putInt("ga_oneday_openapp_num", num).apply();
    }

    /** The packages opened today, each followed by ";". */
    public static String getGaOnedayOpenappNumString(Context context) {
        return prefs(context).getString("ga_oneday_openapp_num_string", "");
    }

    public static void setGaOnedayOpenappNumString(Context context, String packages) {
        // Two apps opened today give "com.a;com.b;"; an empty string means none yet.
        prefs(context).edit().putString("ga_oneday_openapp_num_string", packages).apply();
    }

    public static int getGaOnedayOpenappTimes(Context context) {
        return prefs(context).getInt("ga_oneday_openapp_times", 0);
    }

    public static void setGaOnedayOpenappTimes(Context context, int times) {
        prefs(context).edit().putInt("ga_oneday_openapp_times", times).apply();
    }

    public static int getGaOnedayInstallAppTimes(Context context) {
        return prefs(context).getInt("ga_oneday_install_app_times", 0);
    }

    public static void setGaOnedayInstallAppTimes(Context context, int times) {
        prefs(context).edit().putInt("ga_oneday_install_app_times", times).apply();
    }

    public static int getGaOnedayUnistallAppTimes(Context context) {
        return prefs(context).getInt("ga_oneday_uninstall_app_times", 0);
    }

    public static void setGaOnedayUninstallAppTimes(Context context, int times) {
        prefs(context).edit().putInt("ga_oneday_uninstall_app_times", times).apply();
    }

    public static int getGaOnedayOpenFolderTimes(Context context) {
        return prefs(context).getInt("ga_oneday_open_folder_times", 0);
    }

    public static void setGaOnedayOpenFolderTimes(Context context, int times) {
        prefs(context).edit().putInt("ga_oneday_open_folder_times", times).apply();
    }

    /** The id of the App Library's "Other" folder, which the model sets when it sorts the apps. */
    public static long getAppLibraryOtherFolderId(Context context) {
        // Returns 0 until setAppLibraryOtherFolderId runs, and 0 again after restorePrefValue
        // removes the key.
        return prefs(context).getLong("pref_app_library_other_folder_id", 0);
    }

    public static void setAppLibraryOtherFolderId(Context context, long id) {
        prefs(context).edit().putLong("pref_app_library_other_folder_id", id).apply();
    }

    // The home screen's broadcasts: theme, guest mode, unread counts, control centre, colours.

    public static void setDrawerTransitionAnimation(Context context, String animation) {
        prefs(context).edit().putString("pref_drawer_transition_animation", animation).apply();
    }

    public static void setThemePackageName(Context context, String pkg) {
        prefs(context).edit().putString("pref_theme_package_name", pkg).apply();
    }

    public static void setThemeFileName(Context context, String fileName) {
        prefs(context).edit().putString("pref_theme_file_name", fileName).apply();
    }

    public static void setThemeAppName(Context context, String name) {
        prefs(context).edit().putString("pref_theme_app_name", name).apply();
    }

    /** Set once a theme was applied to the end. */
    public static void setThemeApplyFinish(Context context, Boolean finished) {
        // Also a boxed Boolean: null throws on unboxing.
        prefs(context).edit().putBoolean("pref_theme_apply_finish", finished).apply();
    }

    /** The password that guards guest mode; "" when none was set. */
    public static String getCommonSetHiddenAppsForGuestMode(Context context) {
        return prefs(context).getString("pref_common_set_hidden_apps_for_guest_mode", "");
    }

    public static boolean getCommonEnableGuestMode(Context context) {
        return prefs(context).getBoolean("pref_common_enable_guest_mode", false);
    }

    public static void setCommonEnableGuestMode(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_common_enable_guest_mode", enable).apply();
    }

    /** The component (flattened) whose icon shows the count under the key; "" for none. */
    public static String getNotificationAppsPkg(Context context, String key) {
        // The key is the caller's, one per count; with no stored value the result is "", not null.
        return prefs(context).getString(key, "");
    }

    /** The dock's phone app (flattened component) that shows missed calls by default; "" for none. */
    public static String getNotificationDockDefaultPhoneCom(Context context) {
        return prefs(context).getString("pref_notification_dock_default_phone_com", "");
    }

    /** The dock's messaging app (flattened component) that shows unread SMS by default; "" for none. */
    public static String getNotificationDockDefaultMessageCom(Context context) {
        return prefs(context).getString("pref_notification_dock_default_message_com", "");
    }

    public static boolean getControlCenterEnable(Context context) {
        return prefs(context).getBoolean("pref_control_center", true);
    }

    /** "true" or "false": whether the last wallpaper was a light one. */
    public static String getWallpaperIsLight(Context context) {
        // Stored as a string rather than a boolean, so callers compare text such as "true"; any
        // other stored text is returned unchanged.
        return prefs(context).getString("pref_wallpaper_is_light", "false");
    }

    public static void setWallpaperIsLight(Context context, String isLight) {
        prefs(context).edit().putString("pref_wallpaper_is_light", isLight).apply();
    }

    /** Whether the weather icon takes its dark (light-wallpaper) look. */
    public static void setWeatherIcon(Context context, Boolean dark) {
        // A null Boolean throws on unboxing, as with the other boxed setters.
        prefs(context).edit().putBoolean("pref_weather_icon", dark).apply();
    }

    public static void setPageIndicatorColor(Context context, int color) {
        prefs(context).edit().putInt("pref_page_indicator_color", color).apply();
    }

    /** The desktop's page dots; white until a wallpaper change works one out. */
    public static int getPageIndicatorColor(Context context) {
        // The default -1 is 0xFFFFFFFF as an ARGB int, which is opaque white.
        return prefs(context).getInt("pref_page_indicator_color", -1);
    }

    public static boolean getDesktopHideIconLabel(Context context) {
        return prefs(context).getBoolean("pref_desktop_hide_icon_label", false);
    }

    public static float getDesktopIconScale(Context context) {
        // The default 1f leaves icons unscaled; the float helpers further down use the same
        // default.
        return prefs(context).getFloat("pref_desktop_icon_scale", 1f);
    }

    public static boolean getDesktopEnableFontShadows(Context context) {
        return prefs(context).getBoolean("pref_desktop_enable_font_shadows", true);
    }

    public static boolean getColorModeAuto(Context context) {
        return prefs(context).getBoolean("pref_color_mode_auto", false);
    }

    public static boolean getWeatherIcon(Context context) {
        // Reads the key setWeatherIcon writes; it is false when never set.
        return prefs(context).getBoolean("pref_weather_icon", false);
    }

    public static int getDesktopIconLabelColor(Context context) {
        return prefs(context).getInt("pref_desktop_icon_label_color", 0xFFFFFFFF);
    }

    public static void setDesktopIconLabelColor(Context context, int color) {
        prefs(context).edit().putInt("pref_desktop_icon_label_color", color).apply();
    }

    public static void setSearchBarColor(Context context, int color) {
        prefs(context).edit().putInt("pref_search_bar_color", color).apply();
    }

    public static void setDockBgColor(Context context, int color) {
        prefs(context).edit().putInt("pref_dock_bg_color", color).apply();
    }

    /** The folder colour chosen from the wallpaper, as "#RRGGBB". */
    public static void setFolderAutoColor(Context context, String color) {
        prefs(context).edit().putString("pref_folder_auto_color", color).apply();
    }

    public static int getFolderIconLabelColor(Context context) {
        return prefs(context).getInt("pref_folder_icon_label_color", 0xFFFFFFFF);
    }

    public static void setFolderIconLabelColor(Context context, int color) {
        prefs(context).edit().putInt("pref_folder_icon_label_color", color).apply();
    }

    public static void setDesktopStatusDarkIcon(Context context, boolean dark) {
        prefs(context).edit().putBoolean("pref_desktop_status_dark_icon", dark).apply();
    }

    public static void setDrawerSortMode(Context context, String mode) {
        prefs(context).edit().putString("pref_drawer_sort_mode", mode).apply();
    }

    /** The drawer's "custom" order: flattened components, each followed by ";". */
    public static String getDrawerCustomSort(Context context) {
        return prefs(context).getString("pref_drawer_custom_sort", "");
    }

    public static void setDrawerCustomSort(Context context, String order) {
        prefs(context).edit().putString("pref_drawer_custom_sort", order).apply();
    }

    /** Held in memory, not in the preferences: a folder is open only while the process lives. */
    private static boolean sIsFolderOpen;

    public static boolean getIsFolderOpen(Context context) {
        // The Context is ignored: the flag is one static value for the whole process, false again
        // whenever a new process starts, and restorePrefValue does not touch it.
        return sIsFolderOpen;
    }

    public static void setIsFolderOpen(Context context, boolean open) {
        sIsFolderOpen = open;
    }

    /** The pull-down notification center over the desktop. */
    public static boolean isEnableNotificationCenter(Context context) {
        return prefs(context).getBoolean("pref_enable_notification_center", true);
    }

    // The settings screen (LauncherSetting): what its pieces write and read.

    /** The toolbar notification with five tools; the settings' checkbox of the same key. */
    public static boolean getCommonEnableNotificationToolbar(Context context) {
        return prefs(context).getBoolean("pref_enable_notification_toolbar", false);
    }

    public static void setCommonEnableNotificationToolbar(Context context, boolean enable) {
        prefs(context).edit().putBoolean("pref_enable_notification_toolbar", enable).apply();
    }

    /** The toolbar's five tools, flattened components, each followed by ";". */
    public static String getNotificationToolbarMore(Context context) {
        return prefs(context).getString("pref_notification_toolbar_more", "");
    }

    public static void setNotificationToolbarMore(Context context, String tools) {
        prefs(context).edit().putString("pref_notification_toolbar_more", tools).apply();
    }
    public static void setDesktopSearchPage(Context context, String page) {
        prefs(context).edit().putString("pref_desktop_search_page", page).apply();
    }

    public static void setShowSearchBar(Context context, boolean show) {
        // Writes the key isShowHotseatSearchBar reads, despite the different name.
        prefs(context).edit().putBoolean("pref_show_hotseat_search_bar", show).apply();
    }

    public static void setDesktopUnLockDesktop(Context context, boolean unlock) {
        // Writes only this key; pref_desktop_lock_desktop is left as it is.
        prefs(context).edit().putBoolean("pref_desktop_unlock_desktop", unlock).apply();
    }

    /** The launcher model the next start reads (LauncherApplication). */
    public static void switchLauncherModel(Context context, String model) {
        // Uses commit, not apply, so the value is on disk before this returns and a start right
        // afterwards reads the new model.
        prefs(context).edit().putString(PREF_LAUNCHER_MODEL, model).commit();
    }

    /** The settings the screen shows go back to their defaults. */
    public static void restorePrefValue(Context context) {
        // One editor gathers every removal so that the single commit at the end writes them
        // together.
        SharedPreferences.Editor editor = prefs(context).edit();
        // The loop only reads the key set; the removals wait in the editor until commit, so the
        // set is not changed while it is walked.
        for (String key : prefs(context).getAll().keySet()) {
            // Keeps the hidden-apps list and "pref_has_rate" and removes every other "pref_" key,
            // the launcher model included. For example, pref_drawer_grid_row goes, so
            // getDrawerGridRow gives 5 again, while ga_oneday_openapp_times keeps its count.
            if (key.startsWith("pref_") && !key.equals("pref_hide_apps_json") && !key.equals("pref_has_rate")) {
                editor.remove(key);
            }
        }
        // commit is synchronous, so a screen reloaded right afterwards sees the defaults.
        editor.commit();
    }

    public static void setDesktopGridRow(Context context, int rows) {
        // Same key as setDesktopGridRowDefault; whichever of the two runs later wins.
        prefs(context).edit().putInt("pref_desktop_grid_row", rows).apply();
    }

    public static void setDesktopGridColumn(Context context, int columns) {
        prefs(context).edit().putInt("pref_desktop_grid_column", columns).apply();
    }

    public static void setDrawerGridRow(Context context, int rows) {
        prefs(context).edit().putInt("pref_drawer_grid_row", rows).apply();
    }

    public static void setDrawerGridColumn(Context context, int columns) {
        prefs(context).edit().putInt("pref_drawer_grid_column", columns).apply();
    }

    public static int getDrawerLandscapeGridRow(Context context) {
        // Landscape keeps its own 3 by 6 grid, apart from the portrait 5 by 4.
        return prefs(context).getInt("pref_drawer_landscape_grid_row", 3);
    }

    public static int getDrawerLandscapeGridColumn(Context context) {
        return prefs(context).getInt("pref_drawer_landscape_grid_column", 6);
    }

    public static void setDrawerLandscapeGridRow(Context context, int rows) {
        prefs(context).edit().putInt("pref_drawer_landscape_grid_row", rows).apply();
    }

    public static void setDrawerLandscapeGridColumn(Context context, int columns) {
        prefs(context).edit().putInt("pref_drawer_landscape_grid_column", columns).apply();
    }

    /** The drawer's default rows or columns (key + "pref_default_size"): the drawer grid's defaults. */
    public static int getDrawerDefaultSize(Context context, String key) {
        // The default follows the key's prefix: "pref_drawer_grid_rowpref_default_size" starts
        // with "pref_drawer_grid_row" and gets 5, while any other key, the column one included,
        // gets 4. This matches getDrawerGridRow and getDrawerGridColumn.
        return prefs(context).getInt(key, key.startsWith("pref_drawer_grid_row") ? 5 : 4);
    }

    public static int getMaxFolderGridRow(Context context) {
        return prefs(context).getInt("pref_max_folder_grid_row", 3);
    }

    public static int getMaxFolderGridColumn(Context context) {
        return prefs(context).getInt("pref_max_folder_grid_column", 3);
    }

    public static void setMaxFolderGridRow(Context context, int rows) {
        prefs(context).edit().putInt("pref_max_folder_grid_row", rows).apply();
    }

    public static void setMaxFolderGridColumn(Context context, int columns) {
        prefs(context).edit().putInt("pref_max_folder_grid_column", columns).apply();
    }

    private static float getFloat(Context context, String key) {
        // Every float setting read through here shares the default 1f; only the key differs
        // between them.
        return prefs(context).getFloat(key, 1f);
    }

    private static void setFloat(Context context, String key, float value) {
        prefs(context).edit().putFloat(key, value).apply();
    }

    /**
     * Portrait and landscape drawer items keep separate keys.
     */
    public static void setDrawerItemScaleSize(Context context, float scale) { setFloat(context, "pref_drawer_item_scale_size", scale); }
    public static void setDrawerItemScaleSizeLand(Context context, float scale) { setFloat(context, "pref_drawer_item_scale_size_land", scale); }
    /**
     * Writes the key getDesktopIconScale reads directly, with the same 1f default.
     */
    public static void setDesktopIconScale(Context context, float scale) { setFloat(context, "pref_desktop_icon_scale", scale); }
    public static float getDrawerIconScale(Context context) { return getFloat(context, "pref_drawer_icon_scale"); }
    public static void setDrawerIconScale(Context context, float scale) { setFloat(context, "pref_drawer_icon_scale", scale); }
    public static float getFolderIconScale(Context context) { return getFloat(context, "pref_folder_icon_scale"); }
    public static void setFolderIconScale(Context context, float scale) { setFloat(context, "pref_folder_icon_scale", scale); }
    public static float getDesktopTextSize(Context context) { return getFloat(context, "pref_desktop_text_size"); }
    public static void setDesktopTextSize(Context context, float size) { setFloat(context, "pref_desktop_text_size", size); }
    public static float getDrawerTextSize(Context context) { return getFloat(context, "pref_drawer_text_size"); }
    public static void setDrawerTextSize(Context context, float size) { setFloat(context, "pref_drawer_text_size", size); }
    public static float getFolderTextSize(Context context) { return getFloat(context, "pref_folder_text_size"); }
    public static void setFolderTextSize(Context context, float size) { setFloat(context, "pref_folder_text_size", size); }
    /**
     * An unset dock icon size reads as 1f, like the scales and text sizes above.
     */
    public static float getDockIconSize(Context context) { return getFloat(context, "pref_dock_icon_size"); }
    public static void setDockIconSize(Context context, float size) { setFloat(context, "pref_dock_icon_size", size); }
}
