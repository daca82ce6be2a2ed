/*
 * Broadcast receiver that responds only to the color theme setting action. For that action it
 * shows the color theme name as the icon theme summary and stores the color theme package and app
 * name through SettingData.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$81 extends BroadcastReceiver {
	final LauncherSetting launcherSetting;

	LauncherSetting$81(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final void onReceive(Context context, Intent intent) {
		// Any other action leaves both the preference and the stored values untouched.
		if (intent.getAction().equals("com.model.creative.launcher.ACTION_COLOR_THEME_SETTING")) {
			launcherSetting.pref_icon_theme.setSummary(launcherSetting.getString(R.string.android_color_theme));
			if (intent.getBooleanExtra("EXTRA_PREF_CHANGE", false))
				SettingData.setThemePackageName(launcherSetting, "com.model.creative.launcher");
			SettingData.setThemePackageName(launcherSetting, "com.model.creative.launcher.colortheme");
			SettingData.setThemeAppName(launcherSetting, launcherSetting.getString(R.string.android_color_theme));
		}
	}
}
