package com.model.creative.launcher;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceActivity;

import com.model.creative.net.EventReporter;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends PreferenceActivity {

    /** Opens the system's choice of home app, where this launcher can be made the default. */
    // TEMP placeholder, owned by #12
    public static void showNoticesPrefDialog$3047fd93(Context context, int tag) {
    }

    public static void makeDefaultLauncherPre(Context context) {
        context.startActivity(new Intent(android.provider.Settings.ACTION_HOME_SETTINGS)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The preference the screen opens at, and whether it opens that preference's own screen. */
    public static final String EXTRA_PREF_KEY = "extra_pref_key";
    public static final String EXTRA_OPEN_PREF = "extra_open_pref";

    /** Opens the settings at the preference with the key (e.g. "pref_control_center"). */
    public static void startLauncherSetting(Context context, String prefKey, boolean openPref) {
        context.startActivity(new Intent(context, LauncherSetting.class).putExtra(EXTRA_PREF_KEY, prefKey)
                .putExtra(EXTRA_OPEN_PREF, openPref).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Reports that a prime feature was used: the event category, with the action as its type. */
    public static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        EventReporter.reportEventWithType(context, category, action);
    }
}
