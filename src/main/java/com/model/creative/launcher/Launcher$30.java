/*
 * Click listener that does what the positive button in Launcher$28 does: it runs
 * handleFolderDialogPositive, closes the open folder, then dismisses the captured dialog.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class Launcher$30 implements View.OnClickListener {
    final MaterialDialog dialog;
    final Launcher launcher;

    Launcher$30(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        Launcher.handleFolderDialogPositive(this.launcher);
        this.launcher.closeFolder();
        this.dialog.dismiss();
    }
}
