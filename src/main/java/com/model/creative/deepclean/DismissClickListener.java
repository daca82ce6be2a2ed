package com.model.creative.deepclean;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was built with when the bound view is tapped, leaving the fragment's screen
 * as it was.
 */
final class DismissClickListener implements View.OnClickListener {
	final CleanFragment fragment;
	final Dialog dialog;
	DismissClickListener(CleanFragment fragment, Dialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
