/*
 * Finishes adding own (KK) widgets once their setup step answers by broadcast. Each of the four
 * actions reads the pending info parked on the workspace, picks the target cell (mTargetCell for a
 * drop, null otherwise), adds the widget with Workspace.addKKWidget and clears the pending info.
 * The frame, free-style and search actions need the broadcast widget id to equal the provider's
 * next new item id, which PendingAddItemRunnable passed when the setup started. The clock action
 * checks no id.
 */
package com.model.creative.launcher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.creative.net.EventReporter;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;
import com.model.creative.widget.rahmen.RahmenWidgetView;
import com.model.creative.widget.search.SearchWidgetKeys;

final class WorkspaceWidgetReceiver extends BroadcastReceiver
{
	final Workspace workspace;

	WorkspaceWidgetReceiver(Workspace workspace)
	{
		this.workspace = workspace;
	}

	@Override
	public final void onReceive(Context context, Intent intent)
	{
		// A null intent, or an action that matches none of the branches, is ignored.
		if (intent != null)
		{
			String targetAction = intent.getAction();
			if (TextUtils.equals(targetAction, RahmenWidgetView.selectAction))
			{
				boolean isDropWidget = false;
				int[] targetCell = null;
				int widgetId = intent.getIntExtra(RahmenWidgetView.extraWidgetId, RahmenWidgetView.noWidgetId);
				isDropWidget = intent.getBooleanExtra(RahmenWidgetView.extraIsDropWidget, false);
				// Example: if the provider's next id is 58 and the extra holds 57, nothing is
				// added and the pending info stays set for a later broadcast.
				if (widgetId == (int) LauncherAppState.getLauncherProvider().getNextNewItemId()
						&& workspace.mPendingAddKKWidgetInfo != null)
				{
					if (isDropWidget)
					{
						targetCell = workspace.mLauncher.mWorkspace.mTargetCell;
					}
					else
					{
						targetCell = null;
					}
					// Only a successful add goes on to the photo picker for the new widget id.
					if (Workspace.addKKWidget(workspace, workspace.mPendingAddKKWidgetInfo.info,
							workspace.mPendingAddKKWidgetInfo, targetCell))
					{
						RahmenWidgetView.launchSelectPhoto(workspace.mLauncher, widgetId);
					}
					// Cleared even when the add fails, so a repeated broadcast adds nothing.
					workspace.mPendingAddKKWidgetInfo = null;
					EventReporter.reportEventWithType(workspace.mLauncher, "Widget", "Add frame widget");
				}
			}
			else if (TextUtils.equals(targetAction, "com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE"))
			{
				boolean isDropWidget = false;
				int[] targetCell = null;
				int widgetId = intent.getIntExtra("appWidgetId", -1);
				isDropWidget = intent.getBooleanExtra(FreeStyleWidgetKeys.EXTRA_IS_NEW_WIDGET, false);
				if (widgetId == (int) LauncherAppState.getLauncherProvider().getNextNewItemId()
						&& workspace.mPendingAddKKWidgetInfo != null)
				{
					if (isDropWidget)
					{
						targetCell = workspace.mLauncher.mWorkspace.mTargetCell;
					}
					else
					{
						targetCell = null;
					}
					// Unlike the frame branch, the add result is ignored here and no follow-up
					// screen opens.
					Workspace.addKKWidget(workspace, workspace.mPendingAddKKWidgetInfo.info,
							workspace.mPendingAddKKWidgetInfo, targetCell);
					workspace.mPendingAddKKWidgetInfo = null;
					EventReporter.reportEventWithType(workspace.mLauncher, "Widget", "Add free style widget");
				}
			}
			else
			{
				if (TextUtils.equals(targetAction, "action_clock_view_update"))
				{
					boolean isDropWidget = false;
					int[] targetCell = null;
					isDropWidget = intent.getBooleanExtra("extra_is_drop_widget", false);
					// No widget id check here: any clock update that arrives while pending info is
					// set adds that widget.
					if (workspace.mPendingAddKKWidgetInfo != null)
					{
						if (isDropWidget)
						{
							targetCell = workspace.mLauncher.mWorkspace.mTargetCell;
						}
						else
						{
							targetCell = null;
						}
						Workspace.addKKWidget(workspace, workspace.mPendingAddKKWidgetInfo.info,
								workspace.mPendingAddKKWidgetInfo, targetCell);
						workspace.mPendingAddKKWidgetInfo = null;
						EventReporter.reportEventWithType(workspace.mLauncher, "Widget", "Add kk clock widget");
					}
				}
				else if (TextUtils.equals(targetAction, "action_create_search_widget_view"))
				{
					int[] targetCell = null;
					int widgetId = intent.getIntExtra("appWidgetId", -1);
					boolean isDropWidget = intent.getBooleanExtra(SearchWidgetKeys.EXTRA_IS_DROP_WIDGET, false);
					if (widgetId == (int) LauncherAppState.getLauncherProvider().getNextNewItemId())
					{
						if (isDropWidget)
						{
							targetCell = workspace.mLauncher.mWorkspace.mTargetCell;
						}
						else
						{
							targetCell = null;
						}
						// Here the id check comes before the pending check, and no event is
						// reported.
						if (workspace.mPendingAddKKWidgetInfo != null)
						{
							Workspace.addKKWidget(workspace, workspace.mPendingAddKKWidgetInfo.info,
									workspace.mPendingAddKKWidgetInfo, targetCell);
							workspace.mPendingAddKKWidgetInfo = null;
						}
					}
				}
			}
		}
	}
}
