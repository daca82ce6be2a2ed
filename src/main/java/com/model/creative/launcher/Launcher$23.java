/*
 * Click listener that only dismisses the captured MaterialDialog. It holds a launcher reference
 * but does nothing else with it.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class Launcher$23 implements View.OnClickListener {
    final MaterialDialog dialog;
    final Launcher launcher;

    Launcher$23(Launcher launcher, MaterialDialog materialDialog) {
        this.launcher = launcher;
        this.dialog = materialDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
