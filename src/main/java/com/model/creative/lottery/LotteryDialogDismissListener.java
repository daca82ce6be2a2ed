/*
 * Each time the result dialog closes, reschedules the activity's idle runnable for five seconds
 * later; removing pending copies first leaves just one queued.
 */
package com.model.creative.lottery;

import android.content.DialogInterface;

final class LotteryDialogDismissListener implements DialogInterface.OnDismissListener {
	
	final LotteryActivity activity;
	
	LotteryDialogDismissListener(LotteryActivity lotteryActivity) {
		activity = lotteryActivity;
	}
	
	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		activity.handler.removeCallbacks(activity.idleRunnable);
		activity.handler.postDelayed(activity.idleRunnable, 5000L);
	}
	
}
