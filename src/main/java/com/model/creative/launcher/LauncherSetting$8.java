/*
 * Click handler that logs the click and calls rate with the settings activity, returning false so
 * the preference's own click handling stays in place.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$8 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$8(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);

		LauncherSetting.rate(launcherSetting);
		return false;
	}
}
