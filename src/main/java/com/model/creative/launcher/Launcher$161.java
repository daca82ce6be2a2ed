/*
 * Runnable that calls the launcher's handleIosModelLoadingBuffView with false when it runs.
 */
package com.model.creative.launcher;

final class Launcher$161 implements Runnable {
	final Launcher launcher;

	Launcher$161(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		this.launcher.handleIosModelLoadingBuffView(false);
	}
}
