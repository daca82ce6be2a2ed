/*
 * Adds spacing around each notification list item, with extra bottom space after the first and
 * last items.
 */
package com.model.creative.notificationtoolbar;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

    // State
    private int spacing;

    public ItemSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Example with spacing 10: the first item gets left 10, top 0, right 10 and bottom 50, and
        // the last item gets bottom 140. Every other item gets 10 on each side. In a one-item list
        // only the first branch applies.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(spacing, 0, spacing, spacing * 5);
        } else if (parent.getChildAdapterPosition(view) == state.getItemCount() - 1) {
            outRect.set(spacing, spacing, spacing, spacing * 14);
        } else {
            outRect.set(spacing, spacing, spacing, spacing);
        }
    }
}
