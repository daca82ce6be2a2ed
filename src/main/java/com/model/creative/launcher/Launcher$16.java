package com.model.creative.launcher;

final class Launcher$16 implements Runnable {
	final /* synthetic */ Launcher this$0;
	final /* synthetic */ int val$resultCode;

	Launcher$16(final Launcher this$0, final int val$resultCode) {
		this.this$0 = this$0;
		this.val$resultCode = val$resultCode;
	}

	@Override
	public final void run() {
		// Result code 0 (RESULT_CANCELED) passes false; any other code passes true.
		this.this$0.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
	}
}
