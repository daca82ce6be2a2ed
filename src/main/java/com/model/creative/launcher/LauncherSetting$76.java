/*
 * Click handler for the show-notification checkbox. When the box is checked but notification
 * listener access is off, it shows a dialog instead of keeping the box checked.
 */
package com.model.creative.launcher;

import android.preference.Preference;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.SystemUIUtils;

final class LauncherSetting$76 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$76(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		if ((launcherSetting.pref_desktop_show_notification.isChecked())
				&& (!SystemUIUtils.isNotificationListenerServiceEnabled(launcherSetting))) {
			MaterialDialog materialdialog = new MaterialDialog(launcherSetting);
			materialdialog
					.setTitle(R.string.pref_desktop_show_notification_title)
					.setMessage(R.string.pref_desktop_show_notification_content);
			MaterialDialog materialdialog1;
			int i;

			// On JB MR2 or later the dialog offers yes, handled by LauncherSetting$88 with this
			// dialog, and no. Earlier versions replace the message with the unavailable notice and
			// offer only OK.
			if (Utilities.ATLEAST_JB_MR2) {
				materialdialog1 = materialdialog.setPositiveButton(
						R.string.yes,
						new LauncherSetting$88(launcherSetting, materialdialog));
				i = R.string.no;
			} else {
				materialdialog1 = materialdialog
						.setMessage(R.string.notify_unavailable);
				i = R.string.ok;
			}
			materialdialog1.setNegativeButton(i, null).show();
			// The box is unchecked whichever dialog was shown, so this handler never leaves it
			// checked while listener access is missing.
			launcherSetting.pref_desktop_show_notification.setChecked(false);
		}
		return false;
	}
}
