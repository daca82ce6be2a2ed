/*
 * Create-folder click handler that reports two events and groups the dragged views into a folder.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.net.EventReporter;

final class Launcher$44 implements View.OnClickListener {
    final Launcher launcher;

    Launcher$44(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        // The null test runs before isEnableCreateFolder, so with no drag controller the click
        // does nothing instead of throwing.
        if (this.launcher.mOverviewCreateFolderTip.getVisibility() == View.VISIBLE && this.launcher.mDragController != null && this.launcher.mDragController.isEnableCreateFolder(-1, true)) {
            EventReporter.reportEventWithType(this.launcher, "202006_edit_mode_click", "create_folder");
            EventReporter.reportEventWithType(this.launcher, "edit_mode_click_item_p", "create_folder");
            this.launcher.mWorkspace.createFolderWithDragviews();
        }
    }
}
