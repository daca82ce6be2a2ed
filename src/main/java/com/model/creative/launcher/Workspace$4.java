/*
 * Runnable that clears the launcher's isLongClickEditMode flag whenever it is run.
 */
package com.model.creative.launcher;

final class Workspace$4 implements Runnable {
	final Workspace workspace;

	Workspace$4(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		workspace.mLauncher.isLongClickEditMode = false;
	}
}
