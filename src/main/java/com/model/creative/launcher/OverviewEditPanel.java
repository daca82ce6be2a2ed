/*
 * Edit-mode panel that holds a section title above the EditModePagedView's tiles. updateSectionKey
 * finds both child views by id and sets the title from the section the tiles show.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The edit panel's section area: a title over the EditModePagedView's tiles.
 */
public class OverviewEditPanel extends LinearLayout {

    public OverviewEditPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Titles the area after the section its tiles show: widgets or wallpaper. */
    void updateSectionKey() {
        // Looked up on each call, so the inflated panel must contain both ids. A missing view
        // fails when it is used, and a view of another type fails the cast.
        EditModePagedView pagedView = (EditModePagedView) findViewById(R.id.edit_mode_paged_view);
        TextView title = (TextView) findViewById(R.id.overview_section_title);
        switch (pagedView.getSection()) {
            case EditModePagedView.SECTION_WIDGETS:
                title.setText(R.string.widgets);
                break;
            case EditModePagedView.SECTION_WALLPAPER:
                title.setText(R.string.wallpaper);
                break;
            // Any other section clears the title instead of keeping the one from the last section.
            default:
                title.setText(null);
                break;
        }
    }
}
