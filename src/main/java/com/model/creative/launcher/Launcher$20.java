/*
 * Reports process termination to the Umeng analytics agent, then kills the launcher's own process
 * at once.
 */
package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$20 implements Runnable {
    final Launcher launcher;

    Launcher$20(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        MobclickAgent.onKillProcess(this.launcher.getApplicationContext());
        Process.killProcess(Process.myPid());
    }
}
