/*
 * Makes the hotseat visible when its animation starts. When the animation ends, it hides the
 * hotseat (INVISIBLE, so it keeps its layout space), but only if stateIsOverview was true at
 * construction; otherwise the hotseat stays visible.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class HotseatVisibilityListener extends AnimatorListenerAdapter
{
	final Workspace workspace;
	final boolean stateIsOverview;
	final View hotseat;

	HotseatVisibilityListener(Workspace workspace, boolean stateIsOverview, View hotseat)
	{
		this.workspace = workspace;
		this.stateIsOverview = stateIsOverview;
		this.hotseat = hotseat;
	}

	@Override
	public final void onAnimationEnd(Animator animator)
	{
		if (stateIsOverview)
		{
			this.hotseat.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public final void onAnimationStart(Animator animator)
	{
		this.hotseat.setVisibility(View.VISIBLE);
	}
}
