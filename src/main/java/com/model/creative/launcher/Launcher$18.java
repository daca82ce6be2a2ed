/*
 * Go-button handler for a ParallelSpaceTipsDialog that only dismisses the dialog; it does not
 * touch the launcher reference it holds.
 */
package com.model.creative.launcher;

final class Launcher$18 implements ParallelSpaceTipsDialog.OnGoButtonOnclickListener {
	final Launcher launcher;
	final ParallelSpaceTipsDialog dialog;

	Launcher$18(final Launcher launcher, final ParallelSpaceTipsDialog dialog) {
		this.launcher = launcher;
		this.dialog = dialog;
	}

	@Override
	public final void onGoButtonClick() {
		this.dialog.dismiss();
	}
}
