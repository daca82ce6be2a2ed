/*
 * Positive-button handler of the default-launcher dialog that logs a debug line and calls
 * makeDefaultLauncherPre.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;
import com.model.creative.launcher.util.Slog;

final class LauncherSetting$64$2 implements View.OnClickListener {
	final MaterialDialog dialog;
	final LauncherSetting$64 listener;

	LauncherSetting$64$2(LauncherSetting$64 listener,
			MaterialDialog materialdialog) {
		this.listener = listener;
		this.dialog = materialdialog;
	}

	public final void onClick(View view) {
		Slog.logdebug("default_launcher", "default_launcher1");
		// If makeDefaultLauncherPre throws, both the flag change and the dismissal are skipped, so
		// the dialog stays open.
		try {
			LauncherSetting.makeDefaultLauncherPre(listener.launcherSetting);
			// The flag is cleared before dismissing so that the dismiss listener skips its summary
			// refresh this one time.
			listener.launcherSetting.isUpdataDefaultLauncherSummarry = false;
			dialog.dismiss();
		} catch (Exception e) {
		}
	}
}
