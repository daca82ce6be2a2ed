/*
 * Change handler for the drawer layout setting that logs the new value and enables the
 * transition-effect preference only while the chosen value is exactly "Horizontal".
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$59 implements Preference.OnPreferenceChangeListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$59(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceChange(Preference preference, Object obj) {
		LauncherSetting.GAOnPreferenceChange(preference, obj);
		launcherSetting.pref_drawer_transition_effect
				.setEnabled(obj.toString().equals("Horizontal"));
		// Returning true lets the framework save the new value.
		return true;
	}
}
