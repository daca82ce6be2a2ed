/*
 * Click handler that adds an empty screen before the special screen. It then reports a
 * create_new_screen click event for edit mode through EventReporter.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.net.EventReporter;

final class Workspace$7 implements View.OnClickListener {
	final Workspace workspace;

	Workspace$7(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void onClick(View v) {
		workspace.addEmptyScreenBeforeSpecialScreen();
		EventReporter.reportEventWithType(workspace.mLauncher,
				"edit_mode_click_item_p", "create_new_screen");
	}
}
