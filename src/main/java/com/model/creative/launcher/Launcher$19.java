/*
 * One-shot service connection: on connect it starts the launcher's controlCenterService in the
 * foreground, calls startService on the binder when that binder is a ControlCenterBinder, and then
 * unbinds itself.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

final class Launcher$19 implements ServiceConnection {
	final Launcher launcher;

	Launcher$19(final Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
		// The instanceof test passes only when the binder is the service's own object, as
		// in-process binding returns it; otherwise only the foreground start runs.
		if (binder instanceof ControlCenterService.ControlCenterBinder) {
			this.launcher.startForegroundService(this.launcher.controlCenterService);
			((ControlCenterService.ControlCenterBinder) binder).startService();
		}
		else {
			this.launcher.startForegroundService(this.launcher.controlCenterService);
		}
		this.launcher.unbindService(this);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
	}
}
