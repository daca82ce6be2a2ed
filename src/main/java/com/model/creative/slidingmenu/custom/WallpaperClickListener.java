/*
 * Click handler for one wallpaper thumbnail in the sidebar suggestions. It opens
 * WallpaperSetActivity with the clicked wallpaper and back_to_store set, using the adapter's
 * context, then reports two sidebar click events.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Intent;
import android.view.View;

import com.launcher.theme.store.WallpaperSetActivity;
import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.model.creative.net.EventReporter;

final class WallpaperClickListener implements View.OnClickListener {
    /**
     * Gives access to the adapter's context for starting the activity and reporting.
     */
    final WallpaperSuggestionAdapter adapter;
    final WallpaperDataBeans item;

    WallpaperClickListener(WallpaperSuggestionAdapter suggestionAdapter, WallpaperDataBeans wallpaperItem) {
        adapter = suggestionAdapter;
        item = wallpaperItem;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(adapter.context, WallpaperSetActivity.class);
        // WallpaperDataBeans must be Parcelable or Serializable for this putExtra to compile.
        intent.putExtra("wallpaper_data", item);
        intent.putExtra("back_to_store", true);
        adapter.context.startActivity(intent);
        // Events are reported only after startActivity returns; if starting throws, neither is
        // sent.
        EventReporter.reportEventWithType(adapter.context, "202006_side_bar_click", "wallpaper");
        EventReporter.reportEventWithType(adapter.context, "sidebar_click_items_p", "newwallpaper");
    }
}
