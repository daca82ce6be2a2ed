/*
 * Runnable that hands the process-kill step to the launcher's UI thread; runOnUiThread runs it at
 * once when already on that thread.
 */
package com.model.creative.launcher;

final class Launcher$160 implements Runnable {
    final Launcher launcher;

    Launcher$160(final Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.runOnUiThread(new Launcher$160$1(this));
    }
}
