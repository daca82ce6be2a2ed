/*
 * Click handler that logs the click and opens the icon scale dialog for the drawer, passing the
 * settings activity in both context roles along with the drawer icon-scale preference.
 */
package com.model.creative.launcher;

import android.preference.Preference;

final class LauncherSetting$62 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$62(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		LauncherSetting.showIconScaleDialog(launcherSetting, launcherSetting, launcherSetting.pref_drawer_icon_scale);
		return false;
	}
}
