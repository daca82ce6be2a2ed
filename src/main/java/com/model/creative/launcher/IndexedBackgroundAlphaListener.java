/*
 * On each frame, blends a CellLayout's background alpha between the workspace's old and new alpha
 * arrays at this page index, and skips the frame when index is past either array's end. For
 * example, old 0 and new 1 at fractions 0.3 and 0.7 give 0.7.
 */
package com.model.creative.launcher;

final class IndexedBackgroundAlphaListener extends LauncherAnimatorUpdateListener
{
	final Workspace workspace;
	final int index;
	final CellLayout cellLayout;

	IndexedBackgroundAlphaListener(Workspace workspace, int index, CellLayout layout)
	{
		this.workspace = workspace;
		this.index = index;
		cellLayout = layout;
	}

	@Override
	public final void onAnimationUpdate(float oldFraction, float newFraction)
	{
		if (index < workspace.mOldBackgroundAlphas.length && index < workspace.mNewBackgroundAlphas.length)
		{
			cellLayout.setBackgroundAlpha(workspace.mOldBackgroundAlphas[index] * oldFraction
					+ workspace.mNewBackgroundAlphas[index] * newFraction);
		}
	}
}
