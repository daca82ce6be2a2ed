/*
 * Click handler that puts the workspace into overview mode when its view is clicked.
 */
package com.model.creative.launcher;

import android.view.View;

final class Workspace$8 implements View.OnClickListener {
	final Workspace workspace;

	Workspace$8(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void onClick(View v) {
		workspace.enterOverviewMode();
	}
}
