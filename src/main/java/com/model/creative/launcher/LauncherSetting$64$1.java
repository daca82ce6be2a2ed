/*
 * Dismiss listener for the default-launcher dialog built by LauncherSetting$64.
 */
package com.model.creative.launcher;

import android.content.DialogInterface;

final class LauncherSetting$64$1 implements DialogInterface.OnDismissListener {
	final LauncherSetting$64 listener;

	LauncherSetting$64$1(LauncherSetting$64 listener) {
		this.listener = listener;
	}

	/**
	 * The summary is refreshed unless the positive button has just cleared the flag, and the flag
	 * is then reset so the next dismissal refreshes again.
	 */
	public final void onDismiss(DialogInterface dialoginterface) {
		if (listener.launcherSetting.isUpdataDefaultLauncherSummarry)
			listener.launcherSetting.setDefaultLauncherSummary();
		listener.launcherSetting.isUpdataDefaultLauncherSummarry = true;
	}
}
