package com.model.creative.slidingmenu.custom;

import java.util.Collections;

final class ItemMoveListener
        implements com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener
{
    final SidebarEditActivity activity;

    ItemMoveListener(SidebarEditActivity paramSidebarEditActivity)
    {
        this.activity = paramSidebarEditActivity;
    }

    @Override
    public final boolean onItemMove(int paramInt1, int paramInt2)
    {
        // The list is changed before the notify so the adapter binds the new order. Returning true
        // accepts the move.
        Collections.swap(this.activity.selectedItems, paramInt1, paramInt2);
        this.activity.selectedAdapter.notifyItemMoved(paramInt1, paramInt2);
        return true;
    }
}
