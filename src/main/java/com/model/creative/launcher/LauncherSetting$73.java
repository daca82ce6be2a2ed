/*
 * Click handler for the hide-notification-bar checkbox.
 */
package com.model.creative.launcher;

import android.os.Build;
import android.preference.Preference;

final class LauncherSetting$73 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$73(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		// When the click checks the box, showNoticesDialog receives both the hide and the
		// dark-icon preferences, and the box is then unchecked again at once.
		if (launcherSetting.pref_desktop_hide_notification_bar.isChecked()) {
			LauncherSetting.showNoticesDialog(launcherSetting, launcherSetting.pref_desktop_hide_notification_bar,launcherSetting.pref_desktop_status_dark_icon);
			launcherSetting.pref_desktop_hide_notification_bar.setChecked(false);

		} else {
			// When the box is unchecked, the dark status icon preference is enabled again, but
			// only on Android M or later and only if that preference exists.
			if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
					&& (launcherSetting.pref_desktop_status_dark_icon != null)) {
				launcherSetting.pref_desktop_status_dark_icon.setEnabled(true);
			}
		}
		return false;
	}
}
