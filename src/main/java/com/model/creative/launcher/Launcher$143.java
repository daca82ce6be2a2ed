/*
 * Runnable that asks the workspace to snap to positionIndex, passing 1000 as the second argument,
 * then starts the given AnimatorSet right after that call.
 */
package com.model.creative.launcher;

import android.animation.AnimatorSet;

final class Launcher$143 implements Runnable {
	final Launcher launcher;
	final AnimatorSet anim;
	final int positionIndex;

	Launcher$143(final Launcher launcher, final int positionIndex, final AnimatorSet anim) {
		this.launcher = launcher;
		this.positionIndex = positionIndex;
		this.anim = anim;
	}

	@Override
	public final void run() {
		this.launcher.mWorkspace.snapToPage(this.positionIndex, 1000);
		this.anim.start();
	}
}
