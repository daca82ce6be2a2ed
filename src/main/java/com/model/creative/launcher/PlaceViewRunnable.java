/*
 * Ends the place-into-view animation: it clears the animating flag, runs the place-done callback
 * and strips empty screens. Any exception is swallowed, so a failure skips the remaining steps.
 */
package com.model.creative.launcher;

final class PlaceViewRunnable implements Runnable
{
	final Workspace workspace;
	final Runnable finalResizeRunnable;

	PlaceViewRunnable(Workspace workspace)
	{
		this.workspace = workspace;
		this.finalResizeRunnable = null;
	}

	@Override
	public final void run()
	{
		try
		{
			workspace.mAnimatingViewIntoPlace = false;
			Workspace.onPlaceAnimationDone(workspace);
			if (this.finalResizeRunnable != null)
			{
				this.finalResizeRunnable.run();
			}
			workspace.stripEmptyScreens();
		}
		catch (Exception e)
		{
		}
	}
}
