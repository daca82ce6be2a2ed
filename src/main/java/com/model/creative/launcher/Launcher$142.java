package com.model.creative.launcher;

import android.os.Build;

import com.model.creative.launcher.util.GestureActionUtil;

final class Launcher$142 implements Runnable {
	final /* synthetic */ Launcher this$0;

	Launcher$142(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		// API 16 and later hide the notification bar directly; older releases switch to full
		// screen instead.
		if (Build.VERSION.SDK_INT >= 16) {
			this.this$0.hideNotificationBar();
			return;
		}
		GestureActionUtil.setFullScreen(this.this$0, true);
		// On older releases the status bar clone is shown again only when enabled.
		if (this.this$0.isShowStatusBarClone) {
			this.this$0.setStatusBarCloneVisibility(true);
		}
	}
}
