/*
 * Dismisses the dialog it was built with, then calls the fragment's cleanSelectedApps, so the
 * dialog is already closed when that work starts.
 */
package com.model.creative.deepclean;

import android.app.Dialog;
import android.view.View;

/**
 * "Enable now" in the assistance dialog: closes it and opens the checked apps' settings pages.
 */
final class EnableNowClickListener implements View.OnClickListener {
	final CleanFragment fragment;
	final Dialog dialog;
	EnableNowClickListener(CleanFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
		fragment.cleanSelectedApps();
	}
}
