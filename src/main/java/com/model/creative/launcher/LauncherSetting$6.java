/*
 * Click handler that logs the click and hands the settings activity to privacyPolicyIntent,
 * returning false so the preference's own click handling still runs.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$6 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$6(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.privacyPolicyIntent(launcherSetting);
		return false;
	}
}
