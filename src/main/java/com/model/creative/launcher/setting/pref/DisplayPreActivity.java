/*
 * Shows the preferences declared in the display_setting XML and reports RESULT_OK to the caller.
 */
package com.model.creative.launcher.setting.pref;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.model.creative.launcher.R;

/** The display settings: the desktop's label colour and the dock's background. */
public class DisplayPreActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.display_setting);
        // The result is set at once, so the caller gets RESULT_OK however the screen is left,
        // changed or not.
        setResult(RESULT_OK);
    }
}
