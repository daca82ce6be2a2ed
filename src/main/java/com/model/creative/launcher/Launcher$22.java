/*
 * Checkbox listener that stores the new checked state as the tidy-icon-with-rarely setting. It
 * then copies the same state onto the captured checkbox, which may be a different view from the
 * one whose change triggered the call.
 */
package com.model.creative.launcher;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.model.creative.launcher.setting.data.SettingData;

final class Launcher$22 implements CompoundButton.OnCheckedChangeListener {
    final CheckBox tidyIconWithRarely;
    final Launcher launcher;

    Launcher$22(Launcher launcher, CheckBox checkBox) {
        this.launcher = launcher;
        this.tidyIconWithRarely = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        SettingData.setTidyIconWithRarely(this.launcher, isChecked);
        this.tidyIconWithRarely.setChecked(isChecked);
    }
}
