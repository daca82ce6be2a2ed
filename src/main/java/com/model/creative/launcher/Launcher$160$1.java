/*
 * Runs on the UI thread for Launcher$160: reports the process kill to MobclickAgent, then kills
 * the app's own process, after which nothing else runs.
 */
package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$160$1 implements Runnable {
	final Launcher$160 parent;

	Launcher$160$1(final Launcher$160 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		MobclickAgent.onKillProcess(this.parent.launcher);
		Process.killProcess(Process.myPid());
	}
}
