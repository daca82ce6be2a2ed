/*
 * Runnable that shows the workspace's quick action when run; it does nothing if mQuickAction is
 * null by then.
 */
package com.model.creative.launcher;

final class Workspace$27 implements Runnable {
	final Workspace workspace;

	Workspace$27(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		if (workspace.mQuickAction != null) {
			workspace.mQuickAction.show();
		}
	}
}
