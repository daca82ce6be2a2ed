package com.model.creative.launcher;

import android.appwidget.AppWidgetHostView;

final class Launcher$15 implements Runnable {
	final /* synthetic */ Launcher this$0;
	final /* synthetic */ int val$appWidgetId;
	final /* synthetic */ AppWidgetHostView val$layout;
	final /* synthetic */ int val$resultCode;

	Launcher$15(final Launcher this$0, final int val$appWidgetId, final AppWidgetHostView val$layout, final int val$resultCode) {
		this.this$0 = this$0;
		this.val$appWidgetId = val$appWidgetId;
		this.val$layout = val$layout;
		this.val$resultCode = val$resultCode;
	}

	@Override
	public final void run() {
		// mPendingAddInfo and mPendingAddWidgetInfo must still describe this request when the task
		// runs.
		this.this$0.completeAddAppWidget(this.val$appWidgetId, this.this$0.mPendingAddInfo.container, this.this$0.mPendingAddInfo.screenId, this.val$layout, this.this$0.mPendingAddWidgetInfo);
		// Result code 0 (RESULT_CANCELED) passes false; any other code, including RESULT_OK (-1),
		// passes true.
		this.this$0.exitSpringLoadedDragModeDelayed(this.val$resultCode != 0, false);
	}
}
