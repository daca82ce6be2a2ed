/*
 * Animator listener that opens a folder once the animation it listens to ends, then pulses one
 * icon view inside it. onAnimationEnd builds the pulse set, and a Handler posts Launcher$144$1 500
 * ms later; that runnable snaps the folder pages to positionFolderPageIndex before starting the
 * set.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;

final class Launcher$144 implements Animator.AnimatorListener {
	final Launcher launcher;
	final FolderIcon folderIcon;
	final FolderPagedView folderPagedView;
	final int positionFolderPageIndex;
	final View view;

	Launcher$144(final Launcher launcher, final FolderIcon folderIcon, final View view,
			final int positionFolderPageIndex, final FolderPagedView folderPagedView) {
		this.launcher = launcher;
		this.folderIcon = folderIcon;
		this.view = view;
		this.positionFolderPageIndex = positionFolderPageIndex;
		this.folderPagedView = folderPagedView;
	}

	@Override
	public final void onAnimationCancel(final Animator animator) {
	}

	@Override
	public final void onAnimationEnd(final Animator animator) {
		// Animator.cancel also delivers onAnimationEnd, so a cancelled animation still opens the
		// folder.
		this.launcher.openFolder(this.folderIcon);
		final AnimatorSet set = LauncherAnimUtils.createAnimatorSet();
		final ArrayList<Animator> list = new ArrayList<Animator>();
		// Pulse the target icon a few times after the folder opens
		final ValueAnimator scaleAnim = LauncherAnimUtils.ofPropertyValuesHolder(this.view,
				PropertyValuesHolder.ofFloat("alpha", new float[] { 1.0f, 1.0f, 1.0f }),
				PropertyValuesHolder.ofFloat("scaleX", new float[] { 1.0f, 1.5f, 1.0f }),
				PropertyValuesHolder.ofFloat("scaleY", new float[] { 1.0f, 1.5f, 1.0f }));
		scaleAnim.setDuration(1000L);
		// The delay grows by 50 ms per page, so page 0 waits 800 ms and page 4 waits 1000 ms after
		// the set starts.
		scaleAnim.setStartDelay(800 + this.positionFolderPageIndex * 50);
		// A repeat count of 2 plays the 1.0 to 1.5 to 1.0 scale pulse three times in all.
		scaleAnim.setRepeatCount(2);
		scaleAnim.setInterpolator(new SmoothPagedView.OvershootInterpolator());
		list.add(scaleAnim);
		set.playTogether(list);
		// new Handler() binds to the looper of the thread that runs this callback.
		new Handler().postDelayed(new Launcher$144$1(this, set), 500L);
	}

	@Override
	public final void onAnimationRepeat(final Animator animator) {
	}

	@Override
	public final void onAnimationStart(final Animator animator) {
	}
}
