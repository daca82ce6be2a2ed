package com.model.creative.launcher;

import com.model.creative.net.EventReporter;

final class Launcher$17 implements SetDefaultLauncherDialog.OnGoButtonOnclickListener {
	final /* synthetic */ Launcher this$0;
	final /* synthetic */ SetDefaultLauncherDialog val$dialog;

	Launcher$17(final Launcher this$0, final SetDefaultLauncherDialog val$dialog) {
		this.this$0 = this$0;
		this.val$dialog = val$dialog;
	}

	@Override
	public final void onGoButtonClick() {
		// The dialog is dismissed first, then the default launcher flow starts and the click event
		// is reported.
		this.val$dialog.dismiss();
		LauncherSetting.makeDefaultLauncherPre(this.this$0);
		EventReporter.reportEvent(this.this$0.getApplicationContext(), "rate_popup_click_go");
	}
}
