/*
 * Drag handler for the sidebar editor's selected list. Each move swaps the two entries in the
 * activity's selectedItems, tells the adapter the item moved, and returns true to accept the move.
 */
package com.model.creative.slidingmenu.custom;

import java.util.Collections;

final class ItemMoveListener
        implements com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener
{
    final SidebarEditActivity activity;

    ItemMoveListener(SidebarEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final boolean onItemMove(int fromPosition, int toPosition)
    {
        // Positions must be valid indexes into selectedItems, or Collections.swap throws.
        Collections.swap(this.activity.selectedItems, fromPosition, toPosition);
        this.activity.selectedAdapter.notifyItemMoved(fromPosition, toPosition);
        return true;
    }
}
