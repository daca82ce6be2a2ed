/*
 * Runnable posted by Launcher$49 after the delay; it calls overviewModeWithAddEdit on the
 * launcher.
 */
package com.model.creative.launcher;

final class Launcher$49$1 implements Runnable {
    final Launcher$49 parent;

    Launcher$49$1(Launcher$49 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.launcher.overviewModeWithAddEdit();
    }
}
