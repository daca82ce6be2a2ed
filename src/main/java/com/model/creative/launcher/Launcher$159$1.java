package com.model.creative.launcher;

final class Launcher$159$1 implements Runnable {
	final Launcher$159 parent;

	Launcher$159$1(final Launcher$159 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Runs through postToWorkspace after the system folder has been pruned.
		this.parent.launcher.mWorkspace.tidyByShakeLeftUp();
	}
}
