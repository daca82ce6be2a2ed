/*
 * Runnable whose only effect is dismissing the given popup window, which also runs any dismiss
 * listener set on it.
 */
package com.model.creative.launcher;

import android.widget.PopupWindow;

final class Workspace$26$6 implements Runnable {
	final Workspace$26 parent;
	final PopupWindow window;

	Workspace$26$6(Workspace$26 parent, PopupWindow window) {
		this.parent = parent;
		this.window = window;
	}

	@Override
	public final void run() {
		window.dismiss();
	}
}
