/*
 * When run, asks the launcher's model, reached through the workspace's launcher, to bind its
 * remaining synchronous pages.
 */
package com.model.creative.launcher;

final class BindRemainingPagesRunnable implements Runnable
{
	final Workspace workspace;

	BindRemainingPagesRunnable(Workspace workspace)
	{
		this.workspace = workspace;
	}

	@Override
	public final void run()
	{
		workspace.mLauncher.getModel().bindRemainingSynchronousPages();
	}
}
