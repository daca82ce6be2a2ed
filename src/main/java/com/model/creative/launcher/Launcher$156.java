/*
 * Click listener that increments the static Launcher.laterCount, which is shared across the
 * process, and then dismisses the confirm dialog.
 */
package com.model.creative.launcher;

import android.view.View;

import com.charging.dialog.ConfirmDialog;

final class Launcher$156 implements View.OnClickListener {
    final ConfirmDialog dialog;

    Launcher$156(final ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        Launcher.laterCount++;
        this.dialog.dismiss();
    }
}
