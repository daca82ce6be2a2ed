/*
 * Builds its single switch in code instead of from XML, and the preference framework saves its
 * value under KEY_SHOW_APP_LIBRARY. start opens the screen from any context.
 */
package com.model.creative.launcher.setting.pref;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;

import com.model.creative.launcher.R;

/**
 * The App Library's settings: one switch, "Show App Library", saved in the default preferences;
 * off, the pull past the last page no longer brings the library in.
 */
public class LibrarySettingActivity extends PreferenceActivity {
    public static final String KEY_SHOW_APP_LIBRARY = "pref_show_app_library";

    public static void start(Context context) {
        Intent intent = new Intent(context, LibrarySettingActivity.class);
        // A context that is not an activity has no task to start into, so the new activity needs
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(this);
        SwitchPreference show = new SwitchPreference(this);
        show.setKey(KEY_SHOW_APP_LIBRARY);
        show.setTitle(R.string.library_show_app_library);
        // The switch shows as on until the user first turns it off.
        show.setDefaultValue(true);
        screen.addPreference(show);
        setPreferenceScreen(screen);
    }
}
