/*
 * Click handler that stores the dark status icon checkbox's state in SettingData, true when the
 * click leaves the box checked and false otherwise; the click is neither logged nor marked
 * handled.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$74 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$74(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		if (launcherSetting.pref_desktop_status_dark_icon.isChecked()) {
			SettingData.setDesktopStatusDarkIcon(launcherSetting, true);
		} else {
			SettingData.setDesktopStatusDarkIcon(launcherSetting, false);
		}
		return false;
	}
}
