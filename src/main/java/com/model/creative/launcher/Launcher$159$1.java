package com.model.creative.launcher;

final class Launcher$159$1 implements Runnable {
	final /* synthetic */ Launcher$159 this$1;

	Launcher$159$1(final Launcher$159 this$1) {
		this.this$1 = this$1;
	}

	@Override
	public final void run() {
		// Runs through postToWorkspace after the system folder has been pruned.
		this.this$1.this$0.mWorkspace.tidyByShakeLeftUp();
	}
}
