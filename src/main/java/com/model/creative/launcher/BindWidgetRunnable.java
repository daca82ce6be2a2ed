/*
 * Allocates a new app widget id on the launcher's widget host, stores it in the owner's
 * mWidgetLoadingId, and asks the system to bind the pending widget's provider to that id. A
 * successful bind sets the owner's mWidgetCleanupState to 1, the state CreateWidgetViewRunnable
 * requires before it inflates a view.
 */
package com.model.creative.launcher;

import android.annotation.TargetApi;
import android.appwidget.AppWidgetManager;
import android.os.Build;
import android.os.Bundle;

import com.model.creative.launcher.widget.PendingAddWidgetInfo;

final class BindWidgetRunnable implements Runnable {

    private final EditModePagedView owner;
    private final Bundle options;
    private final PendingAddWidgetInfo info;

    BindWidgetRunnable(EditModePagedView owner, Bundle options, PendingAddWidgetInfo info) {
        this.owner = owner;
        this.options = options;
        this.info = info;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void run() {
        // The id is stored on the owner before binding, so it stays readable even when the bind is
        // refused.
        owner.mWidgetLoadingId = owner.mLauncher.getAppWidgetHost().allocateAppWidgetId();
        // bindAppWidgetIdIfAllowed exists only from Jelly Bean, so on older releases nothing is
        // bound and the state is not changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // A null options bundle selects the overload without size options.
            if (this.options == null) {
                final boolean success = AppWidgetManager.getInstance(owner.mLauncher)
                        .bindAppWidgetIdIfAllowed(owner.mWidgetLoadingId, this.info.componentName);
                if (success) {
                    // widget bound
                    owner.mWidgetCleanupState = 1;
                }
            } else {
                final boolean success = AppWidgetManager.getInstance(owner.mLauncher)
                        .bindAppWidgetIdIfAllowed(owner.mWidgetLoadingId, this.info.componentName,
                                this.options);
                if (success) {
                    // widget bound
                    owner.mWidgetCleanupState = 1;
                }
            }
        }
    }
}
