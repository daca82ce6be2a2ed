/*
 * On each animation frame, sets one CellLayout's background alpha to a weighted mix of a fixed
 * start and end alpha. For example, start 0.2, end 1.0, oldFraction 0.5 and newFraction 0.5 give
 * 0.1 + 0.5 = 0.6.
 */
package com.model.creative.launcher;

final class BackgroundAlphaListener extends LauncherAnimatorUpdateListener
{
	final Workspace workspace;
	final CellLayout cellLayout;
	final float currentAlpha;
	final float newBackgroundAlpha;

	BackgroundAlphaListener(Workspace workspace, CellLayout layout, float currentAlpha, float newBackgroundAlpha)
	{
		this.workspace = workspace;
		cellLayout = layout;
		this.currentAlpha = currentAlpha;
		this.newBackgroundAlpha = newBackgroundAlpha;
	}

	@Override
	public final void onAnimationUpdate(float oldFraction, float newFraction)
	{
		cellLayout.setBackgroundAlpha(oldFraction * currentAlpha + newFraction * newBackgroundAlpha);
	}
}
