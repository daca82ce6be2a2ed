/*
 * When run, applies the workspace's deferred state through the static Workspace helper.
 */
package com.model.creative.launcher;

final class DeferredStateRunnable implements Runnable
{
	final Workspace workspace;

	DeferredStateRunnable(Workspace workspace)
	{
		this.workspace = workspace;
	}

	@Override
	public final void run()
	{
		Workspace.applyDeferredState(workspace);
	}
}
