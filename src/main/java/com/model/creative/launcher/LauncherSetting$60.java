/*
 * Change handler for the drawer transition animation that keeps two other drawer preferences in
 * step with the chosen value.
 */
package com.model.creative.launcher;

import android.content.res.Resources;
import android.preference.Preference;
import android.text.TextUtils;

import com.android.colorpicker.ColorPickerPreference;

final class LauncherSetting$60 implements Preference.OnPreferenceChangeListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$60(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceChange(Preference preference, Object obj) {
		LauncherSetting.GAOnPreferenceChange(preference, obj);
		// Only the exact value "Circle" sets the flag. For example, "Zoom" unchecks the cards
		// option and gives white labels, while "Circle" checks it and gives black labels.
		boolean flag = TextUtils.equals((CharSequence) obj, "Circle");
		// Each dependent preference is null-checked, so either one may be missing from the screen
		// without breaking the change.
		if (launcherSetting.pref_drawer_show_pages_as_cards != null)
			launcherSetting.pref_drawer_show_pages_as_cards.setChecked(flag);
		if (launcherSetting.pref_drawer_icon_label_color != null) {
			ColorPickerPreference colorpickerpreference = launcherSetting.pref_drawer_icon_label_color;
			int i;
			Resources resources;
			if (flag) {
				resources = launcherSetting.getResources();
				i = android.R.color.black;
			} else {
				resources = launcherSetting.getResources();
				i = android.R.color.white;
			}
			colorpickerpreference.setColor(resources.getColor(i));
		}
		return true;
	}
}
