package com.model.creative.launcher;

import android.view.View;

import com.model.creative.launcher.dialog.MaterialDialog;

final class Launcher$14 implements View.OnClickListener {
	final /* synthetic */ Launcher this$0;
	final /* synthetic */ MaterialDialog val$dialog;

	Launcher$14(final Launcher this$0, final MaterialDialog val$dialog) {
		this.this$0 = this$0;
		// Handler whose only action is dismissing the captured dialog.
		this.val$dialog = val$dialog;
	}

	@Override
	public final void onClick(final View view) {
		this.val$dialog.dismiss();
	}
}
