package com.model.creative.launcher;

import com.model.creative.launcher.util.AppUtil;

final class Launcher$141 implements Runnable {
	final /* synthetic */ Launcher this$0;

	Launcher$141(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		// The current version is recorded only for users flagged as old.
		if (AppUtil.isOldUser(this.this$0)) {
			AppUtil.setCurrentVersion(this.this$0);
		}
	}
}
