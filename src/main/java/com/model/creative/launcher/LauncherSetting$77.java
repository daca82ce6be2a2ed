/*
 * Click handler that logs the click and opens the icon scale dialog for the desktop, passing the
 * settings activity twice along with the desktop icon-scale preference.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$77 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$77(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.showIconScaleDialog(launcherSetting, launcherSetting, launcherSetting.pref_desktop_icon_scale);
		return false;
	}
}
