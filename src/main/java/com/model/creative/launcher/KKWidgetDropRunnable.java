package com.model.creative.launcher;

import android.content.Intent;

import com.model.creative.widget.clock.ClockSettingActivity;
import com.model.creative.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.creative.widget.rahmen.SelectRahmenActivity;
import com.model.creative.widget.search.SearchWidgetKeys;

/**
 * Handles a dropped own (KK) widget. Some widget ids launch a setup activity instead of adding the
 * widget here.
 */
final class KKWidgetDropRunnable implements Runnable
{
	final Workspace workspace;
	final PendingAddKKWidgetInfo pendingInfo;
	final ItemInfo item;
	final long container;
	final long screenId;

	KKWidgetDropRunnable(Workspace workspace, PendingAddKKWidgetInfo pendingInfo, ItemInfo item, long container, long screenId)
	{
		this.workspace = workspace;
		this.pendingInfo = pendingInfo;
		this.item = item;
		this.container = container;
		this.screenId = screenId;
	}

	@Override
	public final void run()
	{
		// Any item type other than ITEM_TYPE_KK_WIDGET is rejected with an exception.
		if (pendingInfo.itemType != LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET)
		{
			throw new IllegalStateException("Unknown item type: " + pendingInfo.itemType);
		}
		int[] spans = {item.spanX, item.spanY};
		// For RAHMEN, FREE_STYLE and CLOCK, the pending info is stored on the edit-mode view, and only
		// a setup activity is started. No widget is added in this runnable.
		if (pendingInfo.info.appWidgetId == KKWidgetFactory.RAHMEN)
		{
			workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
			// The int-cast next new item id is passed so the activity's reply can be matched
			// against it.
			SelectRahmenActivity.launch(workspace.mLauncher,
					(int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, false);
		}
		else if (pendingInfo.info.appWidgetId == KKWidgetFactory.FREE_STYLE)
		{
			workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
			FreeStyleSelectStyleActivity.start(workspace.mLauncher,
					(int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, false);
		}
		else if (pendingInfo.info.appWidgetId == KKWidgetFactory.CLOCK)
		{
			workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
			ClockSettingActivity.launch(workspace.mLauncher, 101, true, false);
		}
		else if (pendingInfo.info.appWidgetId == KKWidgetFactory.BOOST)
		{
			// The broadcast is sent before the widget is added.
			workspace.mLauncher.sendBroadcast(new Intent(
					"com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
			workspace.mLauncher.addKKWidgetFromDrop(pendingInfo, container, screenId, workspace.mTargetCell,
					spans);
		}
		else if (pendingInfo.info.appWidgetId == KKWidgetFactory.SEARCH)
		{
			// When the edit-mode view is null, nothing happens for this id.
			if (workspace.mLauncher.mEditModePagedView != null)
			{
				workspace.mLauncher.mEditModePagedView.mPendingAddKKWidgetInfo = pendingInfo;
				Intent intent = new Intent("action_create_search_widget_view");
				intent.putExtra("appWidgetId", (int) LauncherAppState.getLauncherProvider().getNextNewItemId());
				intent.putExtra(SearchWidgetKeys.EXTRA_IS_DROP_WIDGET, true);
				workspace.mLauncher.sendBroadcast(intent);
			}
		}
		else
		{
			workspace.mLauncher.addKKWidgetFromDrop(pendingInfo, container, screenId, workspace.mTargetCell,
					spans);
		}
	}
}
