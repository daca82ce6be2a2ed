/*
 * Change handler for the desktop search style that maps each known style value to its matching
 * search page value and stores that through SettingData.
 */
package com.model.creative.launcher;

import android.preference.Preference;
import android.text.TextUtils;

import com.model.creative.launcher.setting.data.SettingData;

final class LauncherSetting$68 implements Preference.OnPreferenceChangeListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$68(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceChange(Preference preference, Object obj) {
		CharSequence charsequence = (CharSequence) obj;
		if (TextUtils.equals(charsequence, "enhanced_search_style")) {
			SettingData.setDesktopSearchPage(launcherSetting, "enhanced_search_page");
		} else if (TextUtils.equals(charsequence, "native_search_style")) {
			SettingData.setDesktopSearchPage(launcherSetting, "native_search_page");
		} else if (TextUtils.equals(charsequence, "google_search_style")) {
			// Any other value stores nothing.
			SettingData.setDesktopSearchPage(launcherSetting, "google_search_page");
		}
		// Returning false keeps the framework from saving the new value into the preference
		// itself, so only the mapped search page is stored.
		return false;
	}

}
