package com.model.creative.launcher;

final class Launcher$161 implements Runnable {
	final /* synthetic */ Launcher this$0;

	Launcher$161(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		// Passing false hides the loading view.
		this.this$0.handleIosModelLoadingBuffView(false);
	}
}
