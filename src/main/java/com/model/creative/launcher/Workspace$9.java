/*
 * Runnable that re-shows the launcher's edit item info; it does nothing when none is set.
 */
package com.model.creative.launcher;

final class Workspace$9 implements Runnable {
	final Workspace workspace;

	Workspace$9(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		if (workspace.mLauncher.getEditItemInfo() != null) {
			workspace.mLauncher.getEditItemInfo().reShow();
		}
	}
}
