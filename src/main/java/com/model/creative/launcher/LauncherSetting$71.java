/*
 * Click handler for the lock-desktop checkbox that logs the click and writes to SettingData only
 * when the click leaves the box checked.
 */
package com.model.creative.launcher;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$71 implements Preference.OnPreferenceClickListener {
	final CheckBoxPreference lockDesktopPreference;
	final LauncherSetting launcherSetting;

	LauncherSetting$71(LauncherSetting launcherSetting,
			CheckBoxPreference checkboxpreference) {
		this.launcherSetting = launcherSetting;
		this.lockDesktopPreference = checkboxpreference;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		// Checking stores the unlock value as false. Unchecking writes nothing here, so the stored
		// unlock value stays as it was.
		if (lockDesktopPreference.isChecked()) {
			SettingData.setDesktopUnLockDesktop(launcherSetting, false);
		}
		return false;
	}
}
