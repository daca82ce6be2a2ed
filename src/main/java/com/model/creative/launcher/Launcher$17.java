/*
 * Go-button handler for a SetDefaultLauncherDialog: it dismisses the dialog, starts the
 * default-launcher step in LauncherSetting, then reports "rate_popup_click_go" through
 * EventReporter with the application context.
 */
package com.model.creative.launcher;

import com.model.creative.net.EventReporter;

final class Launcher$17 implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
	final Launcher launcher;
	final SetDefaultLauncherDialog dialog;

	Launcher$17(final Launcher launcher, final SetDefaultLauncherDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}

	@Override
	public final void onGoButtonClick() {
		this.dialog.dismiss();
		LauncherSetting.makeDefaultLauncherPre(this.launcher);
		EventReporter.reportEvent(this.launcher.getApplicationContext(), "rate_popup_click_go");
	}
}
