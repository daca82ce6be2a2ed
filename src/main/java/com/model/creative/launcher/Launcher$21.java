/*
 * Runnable that only calls showTeachingView on the captured launcher when run.
 */
package com.model.creative.launcher;

final class Launcher$21 implements Runnable {
    final Launcher launcher;

    Launcher$21(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        this.launcher.showTeachingView();
    }
}
