/*
 * Posted by Launcher$50's click handler; when it runs, it opens settings through that listener's
 * launcher.
 */
package com.model.creative.launcher;

final class Launcher$50$1 implements Runnable {
    final Launcher$50 listener;

    Launcher$50$1(Launcher$50 listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        this.listener.launcher.startSettings();
    }
}
