/*
 * Cancel click for the removal popup. It clears the shared ensureRemove flag before dismissing, so
 * the popup's dismiss listener sees false and skips the removal. It also makes the anchor view
 * visible again.
 */
package com.model.creative.launcher;

import android.view.View;
import android.widget.PopupWindow;

final class Workspace$26$5 implements View.OnClickListener {
	final Workspace$26 parent;
	final boolean[] ensureRemove;
	final View anchorView;
	final PopupWindow window;

	Workspace$26$5(Workspace$26 parent, boolean[] ensureRemove, View anchorView, PopupWindow window) {
		this.parent = parent;
		this.ensureRemove = ensureRemove;
		this.anchorView = anchorView;
		this.window = window;
	}

	@Override
	public final void onClick(View v) {
		ensureRemove[0] = false;
		anchorView.setVisibility(View.VISIBLE);
		window.dismiss();
	}
}
