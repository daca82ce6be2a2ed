package com.model.creative.launcher.widget;

import android.appwidget.AppWidgetHostView;

import com.model.creative.launcher.DeviceProfile;
import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherAppWidgetProviderInfo;
import com.model.creative.launcher.LauncherSettings;
import com.model.creative.launcher.PendingAddItemInfo;

/**
 * A widget on its way to the desktop: its provider, and the cells its minimum size takes.
 */
public class PendingAddWidgetInfo extends PendingAddItemInfo {
    public LauncherAppWidgetProviderInfo providerInfo;
    /** An own widget's kind (appWidgetId) and spans, for a row of the launcher's own widgets. */
    public com.model.creative.launcher.LauncherAppWidgetInfo widgetInfo;
    /** The view made for the id the edit panel bound, waiting hidden in the drag layer. */
    public AppWidgetHostView boundWidget;

    public PendingAddWidgetInfo(Launcher launcher, LauncherAppWidgetProviderInfo info) {
        providerInfo = info;
        componentName = info.provider;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        DeviceProfile grid = Launcher.getDeviceProfile();
        spanX = minSpanX = Math.max(1, (int) Math.ceil(info.minWidth / (double) Math.max(1, grid.cellWidthPx)));
        spanY = minSpanY = Math.max(1, (int) Math.ceil(info.minHeight / (double) Math.max(1, grid.cellHeightPx)));
    }
}
