package com.model.creative.launcher;

/**
 * Posted task that recreates the launcher activity when it runs.
 */
final class Launcher$140 implements Runnable {
	final /* synthetic */ Launcher this$0;

	Launcher$140(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
        this.this$0.recreate();
	}
}
