/*
 * Button callback for a folder dialog from the materialdialogs library. The positive and negative
 * buttons each run their own Launcher handler, close the open folder and dismiss the dialog, while
 * neutral only dismisses it. Every button then calls the superclass method.
 */
package com.model.creative.launcher;

import com.afollestad.materialdialogs.MaterialDialog;

final class Launcher$28 extends MaterialDialog.ButtonCallback {
    final Launcher launcher;

    Launcher$28(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onNegative(MaterialDialog dialog) {
        Launcher.handleFolderDialogNegative(this.launcher);
        this.launcher.closeFolder();
        dialog.dismiss();
        super.onNegative(dialog);
    }

    @Override
    public final void onNeutral(MaterialDialog dialog) {
        dialog.dismiss();
        super.onNeutral(dialog);
    }

    @Override
    public final void onPositive(MaterialDialog dialog) {
        Launcher.handleFolderDialogPositive(this.launcher);
        this.launcher.closeFolder();
        dialog.dismiss();
        super.onPositive(dialog);
    }
}
