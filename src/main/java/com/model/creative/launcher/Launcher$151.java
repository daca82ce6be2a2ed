/*
 * Reports the process kill to MobclickAgent and then kills the app's own process; the report must
 * come first because nothing runs after killProcess.
 */
package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$151 implements Runnable {
	final Launcher launcher;

	Launcher$151(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void run() {
		MobclickAgent.onKillProcess(this.launcher);
		Process.killProcess(Process.myPid());
	}
}
