/*
 * Change handler that shows the label of the chosen desktop margin as the summary of the
 * preference it was given.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.setting.sub.IconListPreference;

final class LauncherSetting$66 implements Preference.OnPreferenceChangeListener {
	final LauncherSetting launcherSetting;
	final IconListPreference marginPreference;

	LauncherSetting$66(LauncherSetting launcherSetting,
			IconListPreference iconlistpreference) {
		this.launcherSetting = launcherSetting;
		this.marginPreference = iconlistpreference;
	}

	public final boolean onPreferenceChange(Preference preference, Object obj) {
		LauncherSetting.GAOnPreferenceChange(preference, obj);
		String entries[] = launcherSetting.getResources().getStringArray(
				R.array.pref_desktop_margin_entries);
		// The new value must be a numeric string that indexes the margin entries; for example, "2"
		// shows entries[2]. A non-numeric or out-of-range value throws.
		marginPreference.setSummary(entries[Integer.parseInt((String) obj)]);
		return true;
	}
}
