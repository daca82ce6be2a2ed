/*
 * Keeps the setting screen's name flag in step with the toggle and redraws the preview; the flag
 * is stored only when OK calls saveSettings.
 */
package com.model.creative.widget.freestyle;

import android.widget.CompoundButton;

final class ShowNameCheckListener implements CompoundButton.OnCheckedChangeListener{

    final FreeStyleSettingActivity activity;

    ShowNameCheckListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.showAppName = isChecked;
        activity.shapeStyle
                .setShowAppName(activity.showAppName);
        activity.shapeView.refresh();
        activity.shapeView.invalidate();
    }
}
