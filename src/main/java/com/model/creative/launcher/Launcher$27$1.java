/*
 * Runs on its own thread started by Launcher$27. It sleeps one second, then reports process
 * termination to Umeng and kills the process. An interrupted sleep is only logged, and the kill
 * still follows.
 */
package com.model.creative.launcher;

import android.os.Process;

import com.umeng.analytics.MobclickAgent;

final class Launcher$27$1 implements Runnable {
    final Launcher$27 task;

    Launcher$27$1(Launcher$27 task) {
        this.task = task;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        MobclickAgent.onKillProcess(this.task.launcher);
        Process.killProcess(Process.myPid());
    }
}
