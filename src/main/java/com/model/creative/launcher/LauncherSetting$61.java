/*
 * Click handler for the show-pages-as-cards checkbox that works as the reverse of the animation
 * change handler: it pushes the checkbox state back into the animation list and the label color.
 */
package com.model.creative.launcher;

import android.content.res.Resources;
import android.preference.Preference;

import com.android.colorpicker.ColorPickerPreference;

final class LauncherSetting$61 implements Preference.OnPreferenceClickListener {
	final LauncherSetting launcherSetting;

	LauncherSetting$61(LauncherSetting launcherSetting) {
		this.launcherSetting = launcherSetting;
	}

	public final boolean onPreferenceClick(Preference preference) {
		LauncherSetting.GAOnPreferenceClick(preference);

		// Checked maps to "Circle" with black labels and unchecked maps to "Zoom" with white
		// labels, so the three preferences agree whichever one the user touched.
		if (launcherSetting.pref_drawer_transition_animation != null)
			launcherSetting.pref_drawer_transition_animation
					.setValue(launcherSetting.pref_drawer_show_pages_as_cards.isChecked() ? "Circle"
							: "Zoom");
		if (launcherSetting.pref_drawer_icon_label_color != null) {
			ColorPickerPreference colorpickerpreference = launcherSetting.pref_drawer_icon_label_color;
			int i;
			Resources resources;
			if (launcherSetting.pref_drawer_show_pages_as_cards.isChecked()) {
				resources = launcherSetting.getResources();
				i = android.R.color.black;
			} else {
				resources = launcherSetting.getResources();
				i = android.R.color.white;
			}
			colorpickerpreference.setColor(resources.getColor(i));
		}
		return false;
	}
}
