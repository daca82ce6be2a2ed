/*
 * Click handler that opens the app's own store page through AppUtil.gotoGooglePlay, using the
 * app's package name, without logging the click.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.util.AppUtil;

final class LauncherSetting$80 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$80(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		AppUtil.gotoGooglePlay(launcherSetting, launcherSetting.getPackageName());
		// Returning true marks the click handled.
		return true;
	}
}
