package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$151 implements Runnable {
	final /* synthetic */ Launcher this$0;

	Launcher$151(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void run() {
		// Analytics are notified first, because nothing in this process runs after killProcess.
		MobclickAgent.onKillProcess(this.this$0);
		Process.killProcess(Process.myPid());
	}
}
