/*
 * Runnable that leaves spring-loaded drag mode once an activity result arrives, choosing its first
 * argument by whether resultCode was RESULT_CANCELED.
 */
package com.model.creative.launcher;

import android.app.Activity;

final class Launcher$16 implements Runnable {
	final Launcher launcher;
	final int resultCode;

	Launcher$16(final Launcher launcher, final int resultCode) {
		this.launcher = launcher;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		// RESULT_CANCELED passes false; any other code passes true.
		this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != Activity.RESULT_CANCELED, false);
	}
}
