/*
 * Shows the preferences from R.xml.drawer_setting and reports RESULT_OK from onCreate, so the
 * caller sees OK however the screen is closed.
 */
package com.model.creative.launcher;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The drawer's own settings: how it sorts its apps and its background. */
public class ABCDrawerPrefActivity extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.drawer_setting);
        setResult(RESULT_OK);
    }
}
