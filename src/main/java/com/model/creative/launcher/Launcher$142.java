/*
 * Hides the notification bar: on API 16 and later through hideNotificationBar alone, and on older
 * releases by turning on full screen and, when isShowStatusBarClone is set, showing the status-bar
 * clone.
 */
package com.model.creative.launcher;

import android.os.Build;

import com.model.creative.launcher.util.GestureActionUtil;

final class Launcher$142 implements Runnable {
	final Launcher launcher;

	Launcher$142(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.launcher.hideNotificationBar();
			return;
		}
		GestureActionUtil.setFullScreen(this.launcher, true);
		if (this.launcher.isShowStatusBarClone) {
			this.launcher.setStatusBarCloneVisibility(true);
		}
	}
}
