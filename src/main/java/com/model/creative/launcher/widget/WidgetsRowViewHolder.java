/*
 * Holds a widget list row's cell container and section title, each looked up once by id so binding
 * code need not search the row again; either is null if the row lacks that id.
 */
package com.model.creative.launcher.widget;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.model.creative.launcher.BubbleTextView;
import com.model.creative.launcher.R;

/**
 * ViewHolder for a row of the widgets list.
 */
public final class WidgetsRowViewHolder extends RecyclerView.ViewHolder {
    public final ViewGroup cellContainer;
    public final BubbleTextView title;

    public WidgetsRowViewHolder(ViewGroup container) {
        super(container);
        cellContainer = (ViewGroup) container.findViewById(R.id.widgets_cell_list);
        title = (BubbleTextView) container.findViewById(R.id.section);
    }
}
