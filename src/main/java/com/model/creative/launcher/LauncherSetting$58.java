/*
 * Click handler that logs the click through GAOnPreferenceClick and opens the app chooser. The
 * chooser gets an empty preselection, the drawer-folder title and request code 34, and the click
 * is left unhandled.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.preference.Preference;

import java.util.ArrayList;

final class LauncherSetting$58 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$58(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		ArrayList<ComponentName> selectedApps = new ArrayList<>();
		ABCChoseAppsActivity.startActivityForComponentNameResult(launcherSetting,
				selectedApps,
				launcherSetting.getString(R.string.select_drawer_folder_apps_title), 34);
		return false;
	}
}
