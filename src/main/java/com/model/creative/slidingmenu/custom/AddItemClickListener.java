package com.model.creative.slidingmenu.custom;

import android.view.View;

final class AddItemClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity.UnselectedAdapter owner;
    final SidebarEditActivity.MoreItemViewHolder holder;

    AddItemClickListener(SidebarEditActivity.UnselectedAdapter paramUnselectedAdapter, SidebarEditActivity.MoreItemViewHolder paramMoreItemViewHolder)
    {
        this.owner = paramUnselectedAdapter;
        this.holder = paramMoreItemViewHolder;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The position is -1 while the holder is detached or a layout is pending. The bounds check
        // drops such taps and stale ones.
        int i = this.holder.getAdapterPosition();
        if ((i >= 0) && (i < this.owner.activity.unselectedItems.size()))
        {
            String str = this.owner.activity.unselectedItems.get(i);
            SidebarEditActivity localSidebarEditActivity = this.owner.activity;
            // Appended to the end of the selected list.
            localSidebarEditActivity.selectedItems.add(str);
            // Looked up before removal so notifyItemRemoved gets the slot the item occupied.
            int j = localSidebarEditActivity.unselectedItems.indexOf(str);
            localSidebarEditActivity.unselectedItems.remove(str);
            localSidebarEditActivity.selectedAdapter.notifyDataSetChanged();
            if (j >= 0)
            {
                localSidebarEditActivity.unselectedAdapter.notifyItemRemoved(j);
                return;
            }
            localSidebarEditActivity.unselectedAdapter.notifyDataSetChanged();
        }
    }
}
