package com.model.creative.launcher;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.model.creative.launcher.setting.data.SettingData;

/**
 * The launcher's content provider.
 */
public class LauncherProvider {

    /**
     * Writes the launcher model before anything reads it: launcherModel, or the normal model when
     * it is null. A saved model is kept unless reset is true.
     */
    public static void preSetDefaultPreferences(Context context, boolean reset, String launcherModel) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        if (reset || !prefs.contains(SettingData.PREF_LAUNCHER_MODEL)) {
            prefs.edit().putString(SettingData.PREF_LAUNCHER_MODEL,
                    launcherModel != null ? launcherModel : SettingData.LAUNCHER_MODEL_NORMAL).commit();
        }
    }
}
