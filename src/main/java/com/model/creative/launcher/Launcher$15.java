/*
 * Runnable that finishes adding an app widget once its activity result returns, then leaves
 * spring-loaded drag mode.
 */
package com.model.creative.launcher;

import android.app.Activity;
import android.appwidget.AppWidgetHostView;

final class Launcher$15 implements Runnable {
	final Launcher launcher;
	final int appWidgetId;
	final AppWidgetHostView layout;
	final int resultCode;

	Launcher$15(final Launcher launcher, final int appWidgetId, final AppWidgetHostView layout, final int resultCode) {
		this.launcher = launcher;
		this.appWidgetId = appWidgetId;
		this.layout = layout;
		this.resultCode = resultCode;
	}

	@Override
	public final void run() {
		// Container and screen id are read from mPendingAddInfo when run executes, not when this
		// runnable was built, so at that point they must still describe the pending widget.
		this.launcher.completeAddAppWidget(this.appWidgetId, this.launcher.mPendingAddInfo.container, this.launcher.mPendingAddInfo.screenId, this.layout, this.launcher.mPendingAddWidgetInfo);
		// RESULT_CANCELED passes false; any other code, including RESULT_OK, passes true.
		this.launcher.exitSpringLoadedDragModeDelayed(this.resultCode != Activity.RESULT_CANCELED, false);
	}
}
