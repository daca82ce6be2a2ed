package com.model.creative.launcher;

final class Launcher$162 implements Runnable {
	final /* synthetic */ Launcher this$0;

	Launcher$162(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		// Raises the loading layout above its sibling views.
		this.this$0.mChayeLoadingLayout.bringToFront();
	}
}
