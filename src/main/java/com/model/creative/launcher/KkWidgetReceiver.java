/*
 * Handles broadcasts that finish adding one of four custom widget kinds by placing the widget held
 * in the owner's mPendingAddKKWidgetInfo through createCustomWidget. Three actions proceed only
 * when the widget id in the intent equals the provider's next new item id. When the intent marks
 * the widget as dropped, the workspace's target cell is passed; otherwise null is passed. Each
 * branch that creates the widget clears the pending info afterwards, so a repeated broadcast finds
 * null and adds nothing.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.creative.net.EventReporter;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;
import com.model.creative.widget.rahmen.RahmenWidgetView;
import com.model.creative.widget.search.SearchWidgetKeys;

final class KkWidgetReceiver extends BroadcastReceiver {

    private final EditModePagedView owner;

    KkWidgetReceiver(EditModePagedView owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // A null intent is ignored.
        if (intent == null) return;

        final String action = intent.getAction();
        int firstId;
        if (TextUtils.equals(action, RahmenWidgetView.selectAction)) {
            int extraWidgetId = intent.getIntExtra(RahmenWidgetView.extraWidgetId,
                    RahmenWidgetView.noWidgetId);
            boolean isDrop = intent.getBooleanExtra(RahmenWidgetView.extraIsDropWidget, false);
            // Only a broadcast for the item about to be created is accepted: if the next new item
            // id is 57, an intent carrying 57 proceeds, and one carrying 56 does nothing.
            firstId = (int) LauncherAppState.getLauncherProvider().getNextNewItemId();
            if (extraWidgetId == firstId) {
                if (owner.mPendingAddKKWidgetInfo != null) {
                    int[] cellXY = isDrop ? owner.mLauncher.mWorkspace.mTargetCell : null;
                    // Only this branch checks the result: the photo picker is opened only if
                    // creation succeeded, but the pending info is cleared and the event reported
                    // either way.
                    boolean addSuccess = owner.createCustomWidget(owner.mPendingAddKKWidgetInfo.info, owner.mPendingAddKKWidgetInfo, cellXY);
                    if (addSuccess) {
                        RahmenWidgetView.launchSelectPhoto(owner.mLauncher, extraWidgetId);
                    }
                    owner.mPendingAddKKWidgetInfo = null;
                    EventReporter.reportEventWithType(owner.mLauncher, "Widget", "Add frame widget");
                }
            }
        } else if (TextUtils.equals(action, "com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE")) {
            int extraWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            boolean isDrop = intent.getBooleanExtra(FreeStyleWidgetKeys.EXTRA_IS_NEW_WIDGET, false);
            firstId = (int) LauncherAppState.getLauncherProvider().getNextNewItemId();
            if (extraWidgetId == firstId) {
                if (owner.mPendingAddKKWidgetInfo != null) {
                    int[] cellXY = isDrop ? owner.mLauncher.mWorkspace.mTargetCell : null;
                    owner.createCustomWidget(owner.mPendingAddKKWidgetInfo.info, owner.mPendingAddKKWidgetInfo, cellXY);
                    owner.mPendingAddKKWidgetInfo = null;
                    EventReporter.reportEventWithType(owner.mLauncher, "Widget", "Add free style widget");
                }
            }
        } else if (TextUtils.equals(action, "action_clock_view_update")) {
            // This action has no id check, so any pending widget is created as soon as it arrives.
            boolean isDrop = intent.getBooleanExtra("extra_is_drop_widget", false);
            if (owner.mPendingAddKKWidgetInfo != null) {
                final int[] cellXY = isDrop ? owner.mLauncher.mWorkspace.mTargetCell : null;
                owner.createCustomWidget(owner.mPendingAddKKWidgetInfo.info, owner.mPendingAddKKWidgetInfo, cellXY);
                owner.mPendingAddKKWidgetInfo = null;
                EventReporter.reportEventWithType(owner.mLauncher, "Widget", "Add kk clock widget");
            }
        } else if (TextUtils.equals(action, "action_create_search_widget_view")) {
            int extraWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1);
            boolean isDrop = intent.getBooleanExtra(SearchWidgetKeys.EXTRA_IS_DROP_WIDGET, false);
            firstId = (int) LauncherAppState.getLauncherProvider().getNextNewItemId();
            if (extraWidgetId == firstId) {
                // Unlike the other branches, no event is reported for this widget kind.
                int[] cellXY = isDrop ? owner.mLauncher.mWorkspace.mTargetCell : null;
                if (owner.mPendingAddKKWidgetInfo != null) {
                    owner.createCustomWidget(owner.mPendingAddKKWidgetInfo.info, owner.mPendingAddKKWidgetInfo, cellXY);
                    owner.mPendingAddKKWidgetInfo = null;
                }
            }
        }
    }
}
