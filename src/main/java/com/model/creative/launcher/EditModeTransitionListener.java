/*
 * Runs when the edit-mode transition animation ends. It clears the static start flag, lets the
 * workspace finish the transition, and refreshes the edit-mode paged view's apps and section key.
 * Then, in NORMAL or OVERVIEW only, it invalidates every BubbleTextView on each CellLayout page so
 * each one redraws.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class EditModeTransitionListener extends AnimatorListenerAdapter
{
	final Workspace workspace;

	EditModeTransitionListener(Workspace workspace)
	{
		this.workspace = workspace;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		// The flag is cleared before onTransitionEnd, so any code run by onTransitionEnd already
		// sees it as false.
		Workspace.isStartAnimationTOEditMode = false;
		workspace.onTransitionEnd();
		// Any exception from this refresh is swallowed, so the icon redraw below still runs.
		try
		{
			if (workspace.mLauncher != null && workspace.mLauncher.mEditModePagedView != null)
			{
				workspace.mLauncher.mEditModePagedView.setApps(workspace.mLauncher.mDrawerShowApps);
				workspace.mLauncher.mOverviewEditPanel.updateSectionKey();
			}
		}
		catch (Exception e)
		{
		}
		if (workspace.mState == Workspace.State.NORMAL || workspace.mState == Workspace.State.OVERVIEW)
		{
			for (int i = 0; i < workspace.getChildCount(); i++)
			{
				int j;
				View childView;
				ShortcutAndWidgetContainer container;
				View icon;
				childView = workspace.getChildAt(i);
				if (childView instanceof CellLayout)
				{
					container = ((CellLayout) childView).getShortcutsAndWidgets();
					j = 0;
					while (j < container.getChildCount())
					{
						icon = container.getChildAt(j);
						if (icon instanceof BubbleTextView)
						{
							icon.invalidate();
						}
						j++;
					}
				}
			}
		}
	}
}
