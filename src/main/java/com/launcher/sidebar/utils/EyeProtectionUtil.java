/*
 * Keeps the mode flag, the start time and a day tag in the default shared preferences, and arms a
 * single broadcast alarm. initialize arms it only when no alarm is pending: for today when today's
 * tag isn't set, and for tomorrow when it is. scheduleNext tags today and arms tomorrow.
 */
package com.launcher.sidebar.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Calendar;

/**
 * Eye protection (a warm tint over the screen) and its daily schedule: an alarm at the start time
 * sends ACTION_EYE_PROTECTION_REGULAR, on which the Launcher tints the screen when the mode is on.
 * Today's tag (the day of the month) marks the day as done.
 */
public final class EyeProtectionUtil {
    public static final String ACTION_EYE_PROTECTION_REGULAR = "com.launcher.sidebar.ACTION_EYE_PROTECTION_REGULAR";
    private static final String KEY_ENABLE = "pref_eye_protection_mode_enable";
    private static final String KEY_REGULAR_TAG = "pref_eye_protection_mode_regular_tag";
    private static final String KEY_START_TIME = "pref_eye_protection_mode_start_time";

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** Arms the schedule unless its alarm is already set. */
    public static void initialize(Context context) {
        // With FLAG_NO_CREATE the call returns null instead of creating a PendingIntent, so the
        // result is null only when no matching alarm intent exists.
        if (alarmIntent(context, PendingIntent.FLAG_NO_CREATE) == null) {
            // Example: a tag of 14 on the 14th arms tomorrow; a tag of 13 on the 14th arms today
            // at the start time.
            schedule(context, prefs(context).getInt(KEY_REGULAR_TAG, 0) == today() ? 1 : 0);
        }
    }

    public static boolean isEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLE, false);
    }

    public static void setEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLE, enabled).apply();
    }

    /** Tags today as done and arms tomorrow's alarm. */
    public static void scheduleNext(Context context) {
        prefs(context).edit().putInt(KEY_REGULAR_TAG, today()).apply();
        schedule(context, 1);
    }

    /** The alarm at the start time ("H:M", 22:00 unless set) days from today; a past one fires at once. */
    private static void schedule(Context context, int days) {
        // "22:00" splits into "22" and "00", which give hour 22 and minute 0.
        String[] start = prefs(context).getString(KEY_START_TIME, "22:00").split(":");
        Calendar at = Calendar.getInstance();
        at.add(Calendar.DAY_OF_MONTH, days);
        at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(start[0]));
        at.set(Calendar.MINUTE, Integer.parseInt(start[1]));
        at.set(Calendar.SECOND, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // An RTC alarm doesn't wake the device and is delivered when the device is next awake.
        // Every call builds the same PendingIntent (request code 0, same action and package), so a
        // new set replaces the pending alarm instead of adding a second one.
        alarmManager.set(AlarmManager.RTC, at.getTimeInMillis(), alarmIntent(context, 0));
    }

    private static PendingIntent alarmIntent(Context context, int flags) {
        Intent intent = new Intent(ACTION_EYE_PROTECTION_REGULAR).setPackage(context.getPackageName());
        return PendingIntent.getBroadcast(context, 0, intent, flags | PendingIntent.FLAG_IMMUTABLE);
    }

    private static int today() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }
}
