/*
 * Closes the given MaterialDialog when the clicked view is tapped; the launcher reference is
 * stored alongside it, but onClick touches only the dialog.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class Launcher$14 implements View.OnClickListener {
	final Launcher launcher;
	final MaterialDialog dialog;

	Launcher$14(final Launcher launcher, final MaterialDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(final View view) {
		this.dialog.dismiss();
	}
}
