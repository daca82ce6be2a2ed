/*
 * Click handler that logs the click, sets the flag to show the teaching view, and then closes the
 * settings activity. The flag is written before finish() is called.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$7 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$7(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);

		SettingData.setIsShowTeachingView(launcherSetting, true);
		launcherSetting.finish();
		return false;
	}
}
