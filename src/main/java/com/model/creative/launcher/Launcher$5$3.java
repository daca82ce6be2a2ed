/*
 * One-shot service connection that starts the launcher's controlCenterService as a foreground
 * service once connected, and then unbinds itself.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class Launcher$5$3 implements ServiceConnection {
    final Launcher$5 parent;

    Launcher$5$3(Launcher$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder iBinder) {
        // Only a ControlCenterBinder gets onForegroundStarted, called after the start; any other
        // binder gets just the start.
        if (iBinder instanceof ControlCenterService.ControlCenterBinder) {
            this.parent.launcher.startForegroundService(this.parent.launcher.controlCenterService);
            ((ControlCenterService.ControlCenterBinder) iBinder).onForegroundStarted();
        } else {
            this.parent.launcher.startForegroundService(this.parent.launcher.controlCenterService);
        }
        // Unbinding inside the callback ends the binding after the first connection.
        this.parent.launcher.unbindService(this);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
    }
}
