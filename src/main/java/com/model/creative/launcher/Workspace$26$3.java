/*
 * Click handler that only dismisses its dialog. Unlike Workspace$26$2, it removes no view and no
 * model item.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class Workspace$26$3 implements View.OnClickListener {
	final Workspace$26 parent;
	final MaterialDialog dialog;

	Workspace$26$3(Workspace$26 parent, MaterialDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
