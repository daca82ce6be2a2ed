/*
 * Runnable run after a click delay that reports two edit-mode events, then opens either the system
 * settings or the launcher's own settings, depending on mCurOverviewEditMode.
 */
package com.model.creative.launcher;

import com.model.creative.launcher.util.GestureActionUtil;
import com.model.creative.net.EventReporter;

final class Launcher$47$1 implements Runnable {
    final Launcher$47 parent;

    Launcher$47$1(Launcher$47 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        EventReporter.reportEventWithType(this.parent.launcher, "202006_edit_mode_click", "os13setting");
        EventReporter.reportEventWithType(this.parent.launcher, "edit_mode_click_item_p", "os14setting");
        // Modes 2, 3 and 4 open system settings, report one extra event and return; any other mode
        // goes on to startSettings.
        if (this.parent.launcher.mCurOverviewEditMode == 2 || this.parent.launcher.mCurOverviewEditMode == 4 || this.parent.launcher.mCurOverviewEditMode == 3) {
            GestureActionUtil.startSystemSettings(this.parent.launcher);
            EventReporter.reportEventWithType(this.parent.launcher.getApplicationContext(), "editMode", "SYS_setting");
            return;
        }
        Launcher.isGalaxySTheme();
        this.parent.launcher.startSettings();
    }
}
