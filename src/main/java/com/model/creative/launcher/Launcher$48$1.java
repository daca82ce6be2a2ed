/*
 * Runnable posted after the delay by Launcher$48's long-click listener; it opens system settings
 * through GestureActionUtil.
 */
package com.model.creative.launcher;

import com.model.creative.launcher.util.GestureActionUtil;

final class Launcher$48$1 implements Runnable {
    final Launcher$48 parent;

    Launcher$48$1(Launcher$48 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        GestureActionUtil.startSystemSettings(this.parent.launcher);
    }
}
