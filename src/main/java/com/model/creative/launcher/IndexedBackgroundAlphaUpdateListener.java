/*
 * Blends one page's background alpha on each frame, reading the old and new values from the
 * workspace's arrays at index. If either array is shorter than index + 1, the frame changes
 * nothing. Example: 0.4 and 0.8 at fractions 0.5 and 0.5 give 0.6.
 */
package com.model.creative.launcher;

final class IndexedBackgroundAlphaUpdateListener extends LauncherAnimatorUpdateListener
{
	final Workspace workspace;
	final int index;
	final CellLayout cellLayout;

	IndexedBackgroundAlphaUpdateListener(Workspace workspace, int index, CellLayout layout)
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
