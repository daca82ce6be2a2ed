/*
 * Click handler for the default-launcher checkbox. On Oreo and later, when this app is not yet the
 * default launcher and the click has just checked the box, it unchecks the box and shows a dialog
 * explaining how to set the default launcher. The dialog's positive button runs
 * LauncherSetting$64$2 and its dismissal runs LauncherSetting$64$1, and together they decide
 * whether the default-launcher summary gets refreshed. In every other case the click is only
 * logged and the box keeps the state the click gave it.
 */
package com.model.creative.launcher;

import android.content.res.Resources;
import android.os.Build;
import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.model.creative.launcher.dialog.MaterialDialog;

final class LauncherSetting$64 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$64(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);
		if ((Utilities.ATLEAST_OREO)
				&& (!Utilities.isDefaultLauncher(launcherSetting))) {
			CheckBoxPreference checkboxpreference = (CheckBoxPreference) preference;
			if (checkboxpreference.isChecked()) {
				// The box is unchecked right away, so its checked state is not kept while the
				// dialog is showing.
				checkboxpreference.setChecked(false);
				MaterialDialog materialdialog = new MaterialDialog(launcherSetting);
				StringBuilder stringbuilder;
				Resources resources;
				int i;

				// Every branch starts the message with the same shared string and then appends a
				// follow-up string. Three specific device brands each get their own follow-up, and
				// every other brand gets the general one.
				if (Build.BRAND.equals("Xiaomi")) {
					stringbuilder = new StringBuilder();
					stringbuilder.append(launcherSetting.getResources().getString(
							R.string.pref_add_new_apps_to_desktop_over_o));
					resources = launcherSetting.getResources();
					i = R.string.pref_set_default_launcher_dialog_on_xiaomi_msg;
				} else if (Build.BRAND.equals("Meizu")) {
					stringbuilder = new StringBuilder();
					stringbuilder.append(launcherSetting.getResources().getString(
							R.string.pref_add_new_apps_to_desktop_over_o));
					resources = launcherSetting.getResources();
					i = R.string.pref_set_default_launcher_dialog_on_meizu_msg;
				} else if (Build.BRAND.equals("HONOR")) {
					stringbuilder = new StringBuilder();
					stringbuilder.append(launcherSetting.getResources().getString(
							R.string.pref_add_new_apps_to_desktop_over_o));
					resources = launcherSetting.getResources();
					i = R.string.pref_set_default_launcher_dialog_on_honor_msg;
				} else {
					stringbuilder = new StringBuilder();
					stringbuilder.append(launcherSetting.getResources().getString(
							R.string.pref_add_new_apps_to_desktop_over_o));
					resources = launcherSetting.getResources();
					i = R.string.pref_set_default_launcher_dialog_on_msg;
				}
				materialdialog.setMessage(
						stringbuilder.append(resources.getString(i)).toString());
				materialdialog.setTitle(R.string.pref_set_default_launcher_title)
						.setPositiveButton(
								R.string.pref_set_default_launcher_title,
								new LauncherSetting$64$2(this, materialdialog))
						.setOnDismissListener(
								new LauncherSetting$64$1(this)).show();
			}
		}
		return false;
	}
}
