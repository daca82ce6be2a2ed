/*
 * When run, adds an extra empty screen, but only while a drag is still under way and the workspace
 * is not in OVERVIEW.
 */
package com.model.creative.launcher;

final class AddExtraEmptyScreenRunnable implements Runnable
{
	final Workspace workspace;

	AddExtraEmptyScreenRunnable(Workspace workspace)
	{
		this.workspace = workspace;
	}

	@Override
	public final void run()
	{
		if (this.workspace.mIsDragOccuring && this.workspace.mState != Workspace.State.OVERVIEW)
		{
			this.workspace.addExtraEmptyScreenOnDrag();
		}
	}
}
