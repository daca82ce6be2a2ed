/*
 * Click handler that logs the click and opens the drawer grid dialog, passing the settings
 * activity for both parameters, then leaves the click unhandled.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$63 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$63(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.showDrawerGridDialog(launcherSetting, launcherSetting);
		return false;
	}
}
