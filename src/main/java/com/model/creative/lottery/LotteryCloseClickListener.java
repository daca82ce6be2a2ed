/*
 * Dismisses the activity's result dialog on click, and does nothing when the dialog is not
 * showing.
 */
package com.model.creative.lottery;

import android.view.View;

final class LotteryCloseClickListener implements View.OnClickListener {
	
	final LotteryActivity activity;
	
	LotteryCloseClickListener(LotteryActivity lotteryActivity) {
		activity = lotteryActivity;
	}
	
	@Override
	public final void onClick(View view) {
		if (activity.resultDialog.isShowing()) {
			activity.resultDialog.dismiss();
		}
	}
	
}
