/*
 * Runnable that calls Activity.recreate on the launcher, rebuilding it through a fresh create
 * cycle.
 */
package com.model.creative.launcher;

final class Launcher$140 implements Runnable {
	final Launcher launcher;

	Launcher$140(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
        this.launcher.recreate();
	}
}
