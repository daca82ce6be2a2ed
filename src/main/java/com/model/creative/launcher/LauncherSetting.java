package com.model.creative.launcher;

import android.content.Context;
import android.preference.PreferenceActivity;

import com.model.creative.net.EventReporter;

/**
 * The launcher's settings screen.
 */
public class LauncherSetting extends PreferenceActivity {

    /** Reports that a prime feature was used: the event category, with the action as its type. */
    public static void GAOnPrimeFeatureEnable(String category, String action, Context context) {
        EventReporter.reportEventWithType(context, category, action);
    }
}
