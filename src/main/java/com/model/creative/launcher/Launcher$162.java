/*
 * Runnable that raises the launcher's mChayeLoadingLayout above its siblings by calling
 * bringToFront.
 */
package com.model.creative.launcher;

final class Launcher$162 implements Runnable {
	final Launcher launcher;

	Launcher$162(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		this.launcher.mChayeLoadingLayout.bringToFront();
	}
}
