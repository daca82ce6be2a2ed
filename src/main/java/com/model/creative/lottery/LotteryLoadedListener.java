/*
 * Load callback that only marks a result as ready, which lets the spinning rotation stop on its
 * next repeat.
 */
package com.model.creative.lottery;

import com.loader.callback.LoadCallback;

final class LotteryLoadedListener implements LoadCallback {
	
	final LotteryActivity activity;
	
	LotteryLoadedListener(LotteryActivity lotteryActivity) {
		activity = lotteryActivity;
	}
	
	@Override
	public final void onLoaded() {
		activity.isDefaultResult = true;
	}
	
}
