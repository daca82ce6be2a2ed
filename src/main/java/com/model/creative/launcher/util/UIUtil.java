/*
 * Window helpers: a desktop-locked dialog kept to one at a time by a flag on Launcher, and a
 * status bar colour set only on request.
 */
package com.model.creative.launcher.util;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.launcher.dialog.MaterialDialog;

public final class UIUtil {

    /** Says that the desktop is locked, unless that dialog is open already (alreadyOpen). */
    public static void showDesktopLockDialog(Launcher launcher, boolean alreadyOpen) {
        if (alreadyOpen) {
            return;
        }
        MaterialDialog dialog = new MaterialDialog(launcher);
        dialog.setTitle(R.string.desktop_locked_title)
                .setMessage(R.string.desktop_locked_message)
                .setPositiveButton(android.R.string.ok, v -> dialog.dismiss())
                .setOnDismissListener(d -> launcher.isAlreadyOpenLockDialog = false);
        // The flag goes up before show and the dismiss listener lowers it. However the dialog
        // closes, the next call can therefore open it again.
        launcher.isAlreadyOpenLockDialog = true;
        dialog.show();
    }

    /** Colours the status bar when the action bar shows (tint), leaving it as it was otherwise. */
    public static void setWindowStatusBarColor(android.view.Window window, int color, boolean tint) {
        if (tint) {
            window.setStatusBarColor(color);
        }
    }
}
