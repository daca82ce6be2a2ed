package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$160$1 implements Runnable {
	final /* synthetic */ Launcher$160 this$1;

	Launcher$160$1(final Launcher$160 this$1) {
		this.this$1 = this$1;
	}

	@Override
	public final void run() {
		// Analytics are notified first, because killProcess ends this process at once.
		MobclickAgent.onKillProcess(this.this$1.this$0);
		Process.killProcess(Process.myPid());
	}
}
