/*
 * Second step of Launcher$144, posted 500 ms after the folder opens: it snaps the folder's paged
 * view to the stored page and then starts the pulse set.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;

final class Launcher$144$1 implements Runnable {
	final Launcher$144 parent;
	final AnimatorSet anim;

	Launcher$144$1(final Launcher$144 parent, final AnimatorSet anim) {
		this.parent = parent;
		this.anim = anim;
	}

	@Override
	public final void run() {
		this.parent.folderPagedView.snapToPage(this.parent.positionFolderPageIndex, 1000);
		this.anim.start();
	}
}
