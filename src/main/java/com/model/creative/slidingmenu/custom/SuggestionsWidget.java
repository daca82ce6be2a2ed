/*
 * The constructor builds the whole card: a title in the widget's text colour above a three-column
 * RecyclerView whose adapter shares the items list, and then it starts the load. The loader fills
 * items on the main thread and answers through callback, which is built with this widget.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.theme.store.beans.WallpaperDataBeans;
import com.lib.callback.ResultCallback;
import com.model.creative.launcher.R;
import com.model.creative.slidingmenu.lib.BlurConstraintLayoutWidget;

import java.util.ArrayList;

/**
 * Sidebar card of wallpaper suggestions: a three-column grid of store previews. The list is
 * filled by the wallpaper store's loader, which answers through the result callback.
 */
public final class SuggestionsWidget extends BlurConstraintLayoutWidget {
    RecyclerView listView;
    RecyclerView.Adapter listAdapter;
    /**
     * Shared by the adapter and the loader. The loader replaces its contents in place, so this
     * must remain the same list object.
     */
    final ArrayList<WallpaperDataBeans> items = new ArrayList<>();
    final ResultCallback callback = new SidebarEditOwnerListener(this);

    public SuggestionsWidget(Context context) {
        super(context);
        android.widget.LinearLayout column = new android.widget.LinearLayout(context);
        column.setOrientation(android.widget.LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(R.string.desktop_wallpaper);
        title.setTextColor(getTextColor());
        column.addView(title);
        listView = new RecyclerView(context);
        listView.setLayoutManager(new GridLayoutManager(context, 3));
        listAdapter = new WallpaperSuggestionAdapter(context, listView, items);
        listView.setAdapter(listAdapter);
        column.addView(listView);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Runs last in the constructor; with no store URL set, the loader returns at once and the
        // grid stays empty.
        WallpaperSuggestionLoader.load(context, items, callback);
    }
}
