/*
 * Click handler that logs clicks on the transparent status bar clone preference and returns false,
 * leaving the preference's own click handling in effect.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$75 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$75(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		launcherSetting.pref_desktop_transparent_status_bar_clone.isChecked();
		return false;
	}
}
