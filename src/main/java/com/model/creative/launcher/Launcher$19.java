package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import services.ControlCenterService;

/**
 * One-shot connection: once connected, it starts the service in the foreground and unbinds.
 */
final class Launcher$19 implements ServiceConnection {
	final /* synthetic */ Launcher this$0;

	Launcher$19(final Launcher this$0) {
		this.this$0 = this$0;
	}

	@Override
	public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
		// Any other binder type still gets the foreground start, only without startService on the
		// binder.
		if (binder instanceof ControlCenterService.ControlCenterBinder) {
			this.this$0.startForegroundService(this.this$0.controlCenterService);
			((ControlCenterService.ControlCenterBinder) binder).startService();
		}
		else {
			this.this$0.startForegroundService(this.this$0.controlCenterService);
		}
		// Unbinding happens right away, so later disconnects arrive at an empty handler.
		this.this$0.unbindService(this);
	}

	@Override
	public final void onServiceDisconnected(final ComponentName componentName) {
	}
}
