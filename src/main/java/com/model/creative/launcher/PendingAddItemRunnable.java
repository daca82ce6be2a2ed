/*
 * Runs after a drop to add the dragged item at the workspace's mTargetCell, which is read when run
 * executes, not when the runnable is built. Shortcuts go to processShortcutFromDrop, and system
 * widgets go to addAppWidgetFromDrop with the item's span. An own widget is copied into a
 * PendingAddKKWidgetInfo. It is then either added at once through Workspace.addKKWidget or parked
 * in workspace.mPendingAddKKWidgetInfo while a setup activity or broadcast runs.
 * WorkspaceWidgetReceiver later adds the parked info when the answer arrives.
 */
package com.model.creative.launcher;

import android.content.Intent;

import com.model.creative.net.EventReporter;
import com.model.creative.launcher.util.GestureActionUtil;
import com.model.creative.launcher.widget.PendingAddWidgetInfo;
import com.model.creative.widget.clock.ClockSettingActivity;
import com.model.creative.widget.freestyle.FreeStyleSelectStyleActivity;
import com.model.creative.widget.rahmen.SelectRahmenActivity;
import com.model.creative.widget.search.SearchWidgetKeys;

/**
 * Adds a dropped pending item by type. Shortcuts, app widgets and own (KK) widgets are handled; any other type throws.
 */
final class PendingAddItemRunnable implements Runnable
{
	final Workspace workspace;
	final PendingAddItemInfo pendingInfo;
	/**
	 * Source of the spans: spanX and spanY set the widget size, and minSpanX and minSpanY set the
	 * smallest size allowed in the space check.
	 */
	final ItemInfo item;
	/**
	 * Container and screen ids are passed only on the shortcut and system widget paths; own
	 * widgets are placed through addKKWidget using just the target cell.
	 */
	final long container;
	final long screenId;

	PendingAddItemRunnable(Workspace workspace, PendingAddItemInfo pendingInfo, ItemInfo item, long container, long screenId)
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
		switch (pendingInfo.itemType)
		{
		case LauncherSettings.Favorites.ITEM_TYPE_SHORTCUT:
		{
			workspace.mLauncher.processShortcutFromDrop(pendingInfo.componentName, container, screenId,
					workspace.mTargetCell);
			break;
		}
		case LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET:
		{
			int[] span = new int[] {item.spanX, item.spanY};
			// The cast assumes app widget pending info is a PendingAddWidgetInfo; otherwise run
			// throws ClassCastException.
			workspace.mLauncher.addAppWidgetFromDrop((PendingAddWidgetInfo) pendingInfo, container, screenId,
					workspace.mTargetCell, span);
			break;
		}
		case LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET:
		{
			// An own widget requires pendingInfo to be a PendingAddWidgetInfo. This cast sits outside the
			// try below.
			PendingAddKKWidgetInfo kkWidgetInfo = new PendingAddKKWidgetInfo(
					((PendingAddWidgetInfo) pendingInfo).widgetInfo);
			// The copy takes its spans from item rather than from pendingInfo, so item decides the
			// widget size.
			kkWidgetInfo.itemType = LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET;
			kkWidgetInfo.spanX = item.spanX;
			kkWidgetInfo.spanY = item.spanY;
			kkWidgetInfo.minSpanX = item.minSpanX;
			kkWidgetInfo.minSpanY = item.minSpanY;
			try
			{
				LauncherAppWidgetInfo widgetInfo = ((PendingAddWidgetInfo) pendingInfo).widgetInfo;
				// Each of the three reserved ids opens a picker or action list, reports an event
				// and returns without adding a widget.
				if (widgetInfo.appWidgetId == -1000)
				{
					workspace.mLauncher.pickWidgetInLowSdk();
					EventReporter.reportEventWithType(workspace.mLauncher, "EditModePageView", "Widget_SystemWidget");
					return;
				}
				else
				{
					if (widgetInfo.appWidgetId == -1001)
					{
						workspace.mLauncher.pickActionInLowSdk();
						EventReporter.reportEventWithType(workspace.mLauncher, "EditModePageView", "Widget_SystemAction");
						return;
					}
					else
					{
						if (widgetInfo.appWidgetId == -1002)
						{
							GestureActionUtil.showKKAction(workspace.mLauncher, workspace.mLauncher.mWorkspace);
							EventReporter.reportEventWithType(workspace.mLauncher, "EditModePageView", "Widget_KKShortcut");
							return;
						}
						else
						{
							// For RAHMEN, FREE_STYLE, CLOCK and SEARCH, the pending info is stored on the
							// workspace before the space check. When hasSpaceForWidget is false,
							// nothing is launched and the method returns.
							if (widgetInfo.appWidgetId == KKWidgetFactory.RAHMEN)
							{
								workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
								if (Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX,
										item.minSpanY))
								{
									// The provider's next new item id is cast to int and handed
									// over as the widget id. WorkspaceWidgetReceiver adds the
									// widget only if its broadcast carries that same id while the
									// provider's next id is unchanged.
									SelectRahmenActivity.launch(workspace.mLauncher,
											(int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
									return;
								}
							}
							else if (widgetInfo.appWidgetId == KKWidgetFactory.SWITCH)
							{
								// For SWITCH and BOOST, the widget is added directly. The event
								// is reported only when addKKWidget returns true.
								if (Workspace.addKKWidget(workspace, widgetInfo, kkWidgetInfo, workspace.mTargetCell))
								{
									EventReporter.reportEventWithType(workspace.mLauncher, "EditModePageView", "Widget_KKSwitchWidget");
									return;
								}
							}
							else if (widgetInfo.appWidgetId == KKWidgetFactory.FREE_STYLE)
							{
								workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
								if (Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX,
										item.minSpanY))
								{
									FreeStyleSelectStyleActivity.start(workspace.mLauncher,
											(int) LauncherAppState.getLauncherProvider().getNextNewItemId(), true, true);
									return;
								}
							}
							else if (widgetInfo.appWidgetId == KKWidgetFactory.CLOCK)
							{
								workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
								if (Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX,
										item.minSpanY))
								{
									// The clock setup gets a fixed 101 instead of a provider id,
									// and the receiver's clock branch checks no id.
									ClockSettingActivity.launch(workspace.mLauncher, 101, true, true);
									return;
								}
							}
							else if (widgetInfo.appWidgetId == KKWidgetFactory.BOOST)
							{
								if (Workspace.addKKWidget(workspace, widgetInfo, kkWidgetInfo, workspace.mTargetCell))
								{
									// The boost broadcast is sent only after the widget has been
									// added, whereas KKWidgetDropRunnable sends it before adding.
									workspace.mLauncher.sendBroadcast(new Intent(
											"com.model.creative.launcher.ACTION_KK_BOOST_CLEAR_UPDATA"));
									EventReporter.reportEventWithType(workspace.mLauncher, "EditModePageView", "Widget_KKBoost");
									return;
								}
							}
							else if (widgetInfo.appWidgetId == KKWidgetFactory.SEARCH)
							{
								workspace.mPendingAddKKWidgetInfo = kkWidgetInfo;
								if (Workspace.hasSpaceForWidget(workspace, item.spanX, item.spanY, item.minSpanX,
										item.minSpanY))
								{
									Intent intent = new Intent("action_create_search_widget_view");
									intent.putExtra("appWidgetId",
											(int) LauncherAppState.getLauncherProvider().getNextNewItemId());
									intent.putExtra(SearchWidgetKeys.EXTRA_IS_DROP_WIDGET, true);
									workspace.mLauncher.sendBroadcast(intent);
									return;
								}
							}
							else
							{
								// Any other own widget id is added directly; the boolean result is
								// ignored and no event is reported.
								Workspace.addKKWidget(workspace, widgetInfo, kkWidgetInfo, workspace.mTargetCell);
							}
						}
					}
				}
				// Reached after a failed space check, a failed add or the default add. For RAHMEN,
				// FREE_STYLE, CLOCK and SEARCH without space, workspace.mPendingAddKKWidgetInfo
				// stays set.
				return;
			}
			catch (Exception e)
			{
				// Any exception inside the try, such as from the provider or a launch, is printed
				// and swallowed, so run returns normally.
				e.printStackTrace();
				return;
			}
		}
		default:
		{
			throw new IllegalStateException("Unknown item type: " + pendingInfo.itemType);
		}
		}
	}
}
