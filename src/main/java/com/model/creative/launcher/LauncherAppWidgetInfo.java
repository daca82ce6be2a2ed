/*
 * Describes a widget on the desktop. It is saved as a favourites row with its widget id on top of
 * ItemInfo's common columns.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;

/**
 * A widget placed on the desktop: its id with the launcher's widget host and its provider.
 */
public class LauncherAppWidgetInfo extends ItemInfo {
    public int appWidgetId;
    public ComponentName providerName;

    LauncherAppWidgetInfo(int appWidgetId, ComponentName providerName) {
        // Every new one starts as a system widget. loadWorkspace overrides the type for the
        // launcher's own widgets.
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPWIDGET;
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
    }

    @Override
    void onAddToDatabase(Context context, ContentValues values) {
        super.onAddToDatabase(context, values);
        // Only the widget id is added to what ItemInfo writes. The providerName field is not
        // stored here.
        values.put(LauncherSettings.Favorites.APPWIDGET_ID, appWidgetId);
    }
}
