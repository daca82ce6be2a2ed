/*
 * When run, resets the dock gesture state through setRestartDockUporDonw and then shows the dock
 * again with reShow.
 */
package com.model.creative.launcher;

final class RestartDockRunnable implements Runnable
{
	final Workspace workspace;

	RestartDockRunnable(Workspace workspace)
	{
		this.workspace = workspace;
	}

	@Override
	public final void run()
	{
		workspace.mLauncher.dockGesturesInfo.setRestartDockUporDonw();
		workspace.mLauncher.dockGesturesInfo.reShow();
	}
}
