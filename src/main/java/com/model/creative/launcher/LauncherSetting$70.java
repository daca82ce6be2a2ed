/*
 * Click handler for the search bar checkbox that copies the checkbox state into SettingData and
 * raises the static mRestartLauncher flag.
 */
package com.model.creative.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$70 implements Preference.OnPreferenceClickListener {
	final CheckBoxPreference searchBarPreference;
	final LauncherSetting launcherSetting;

	LauncherSetting$70(LauncherSetting launcherSetting,
			CheckBoxPreference checkboxpreference) {
		this.launcherSetting = launcherSetting;
		this.searchBarPreference = checkboxpreference;
	}

	public final boolean onPreferenceClick(Preference preference) {
		// By the time this runs the checkbox already holds the state the click left, so checked
		// stores true and unchecked stores false.
		if (searchBarPreference.isChecked()) {
			SettingData.setShowSearchBar(launcherSetting, true);
		} else {
			SettingData.setShowSearchBar(launcherSetting, false);
		}
		// The flag is static, so it is shared by every instance of the class, and it is set on
		// each click whichever way the box turned.
		LauncherSetting.mRestartLauncher = true;
		return false;
	}
}
