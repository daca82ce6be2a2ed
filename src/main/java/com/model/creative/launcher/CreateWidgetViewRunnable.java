/*
 * Second step of adding a widget: once the owner's cleanup state is 1 (id bound), creates the host
 * view for mWidgetLoadingId and stores it on the pending info. It then moves the state to 2 and
 * attaches the view, invisible, to the drag layer at its top-left corner, sized to the widget's
 * spans.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.view.View;

import com.model.creative.launcher.widget.PendingAddWidgetInfo;

final class CreateWidgetViewRunnable implements Runnable {

    private final EditModePagedView owner;
    private final AppWidgetProviderInfo providerInfo;
    private final PendingAddWidgetInfo info;

    CreateWidgetViewRunnable(EditModePagedView owner, AppWidgetProviderInfo providerInfo,
            PendingAddWidgetInfo info) {
        this.owner = owner;
        this.providerInfo = providerInfo;
        this.info = info;
    }

    @Override
    public final void run() {
        // only continue once the widget has been bound
        if (owner.mWidgetCleanupState != 1) {
            // If the bind step failed or has not run, no view is created and the state is left as
            // it is.
            return;
        }

        AppWidgetHostView hostView = owner.mLauncher.getAppWidgetHost().createView(owner.getContext(),
                owner.mWidgetLoadingId, this.providerInfo);
        this.info.boundWidget = hostView;
        // widget view inflated
        owner.mWidgetCleanupState = 2;
        // Hidden so it can be attached and laid out in the drag layer without being seen.
        hostView.setVisibility(View.INVISIBLE);
        int[] unScaledSize = owner.mLauncher.mWorkspace.estimateItemSize(this.info.spanX, this.info.spanY, false);

        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(unScaledSize[0], unScaledSize[1]);
        lp.y = 0;
        lp.x = 0;
        // With customPosition set, the x and y of 0 place the view at the drag layer's top-left
        // corner.
        lp.customPosition = true;
        hostView.setLayoutParams(lp);
        owner.mLauncher.getDragLayer().addView(hostView);
    }
}
