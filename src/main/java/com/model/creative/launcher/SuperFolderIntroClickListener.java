/*
 * When clicked, sets KEY_EVER_INTRO_SUPER_FOLDER to true in the launcher's preference file,
 * recording that this intro was shown, then dismisses the dialog it was built with.
 */
package com.model.creative.launcher;

import android.view.View;

import com.liblauncher.prefs.LauncherPrefs;
import com.model.creative.launcher.dialog.MaterialDialog;

final class SuperFolderIntroClickListener implements View.OnClickListener {

    private final EditModePagedView owner;
    private final MaterialDialog dialog;

    SuperFolderIntroClickListener(EditModePagedView owner, MaterialDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        LauncherPrefs.getInstance(owner.mLauncher).putBoolean(LauncherPrefs.getPrefName(
                owner.mLauncher), "KEY_EVER_INTRO_SUPER_FOLDER", true);
        dialog.dismiss();
    }
}
