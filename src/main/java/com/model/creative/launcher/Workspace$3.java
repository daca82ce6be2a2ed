/*
 * Runnable that asks the launcher's apps customize content to refresh its apps view.
 */
package com.model.creative.launcher;

final class Workspace$3 implements Runnable {
	final Workspace workspace;

	Workspace$3(Workspace workspace) {
		this.workspace = workspace;
	}

	@Override
	public final void run() {
		workspace.mLauncher.mAppsCustomizeContent.refreshAppsView();
	}
}
