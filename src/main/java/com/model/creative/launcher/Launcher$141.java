/*
 * Runnable that records the current version through AppUtil only when AppUtil reports an old user;
 * otherwise it does nothing.
 */
package com.model.creative.launcher;

import com.model.creative.launcher.util.AppUtil;

final class Launcher$141 implements Runnable {
	final Launcher launcher;

	Launcher$141(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		if (AppUtil.isOldUser(this.launcher)) {
			AppUtil.setCurrentVersion(this.launcher);
		}
	}
}
