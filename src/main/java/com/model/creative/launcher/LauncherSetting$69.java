/*
 * Click handler that opens SearchStyleActivity for a result with request code 1111, so the outcome
 * returns to the settings activity's onActivityResult; this click is not logged.
 */
package com.model.creative.launcher;

import android.content.Intent;
import android.preference.Preference;

final class LauncherSetting$69 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$69(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		Intent intent = new Intent(launcherSetting, SearchStyleActivity.class);
		launcherSetting.startActivityForResult(intent, 1111);
		return false;
	}
}
