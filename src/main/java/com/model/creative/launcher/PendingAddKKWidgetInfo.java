/*
 * Wraps a LauncherAppWidgetInfo as a pending add and marks it ITEM_TYPE_KK_WIDGET. Its spans
 * become both the size and the minimum size, so a 4×2 widget has a minimum span of 4×2.
 */
package com.model.creative.launcher;

/**
 * One of the launcher's own widgets on its way to the desktop: info.appWidgetId is its kind
 * (KKWidgetFactory), the spans are the cells it takes.
 */
public class PendingAddKKWidgetInfo extends PendingAddItemInfo {
    public final LauncherAppWidgetInfo info;

    public PendingAddKKWidgetInfo(LauncherAppWidgetInfo info) {
        this.info = info;
        itemType = LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET;
        spanX = minSpanX = info.spanX;
        spanY = minSpanY = info.spanY;
    }
}
