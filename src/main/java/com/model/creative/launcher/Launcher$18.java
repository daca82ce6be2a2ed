package com.model.creative.launcher;

final class Launcher$18 implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
	final /* synthetic */ Launcher this$0;
	final /* synthetic */ ParallelSpaceTipsDialog val$dialog;

	Launcher$18(final Launcher this$0, final ParallelSpaceTipsDialog val$dialog) {
		this.this$0 = this$0;
		this.val$dialog = val$dialog;
	}

	@Override
	public final void onGoButtonClick() {
		// The go button only closes the tips dialog.
		this.val$dialog.dismiss();
	}
}
