/*
 * Handles a click on a row of the sidebar editor's unselected list. It moves that row's string to
 * the end of the activity's selectedItems and out of unselectedItems, then notifies both adapters.
 * The row is found from the holder's adapter position when the click happens.
 */
package com.model.creative.slidingmenu.custom;

import android.view.View;

final class AddItemClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity.UnselectedAdapter owner;
    final SidebarEditActivity.MoreItemViewHolder holder;

    AddItemClickListener(SidebarEditActivity.UnselectedAdapter adapter, SidebarEditActivity.MoreItemViewHolder holder)
    {
        this.owner = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View view)
    {
        int position = this.holder.getAdapterPosition();
        // A holder that is no longer bound reports -1, and a position past the end of the list is
        // possible after a change; both are ignored.
        if ((position >= 0) && (position < this.owner.activity.unselectedItems.size()))
        {
            String item = this.owner.activity.unselectedItems.get(position);
            SidebarEditActivity activity = this.owner.activity;
            activity.selectedItems.add(item);
            // The index is looked up by value before removing, because remove(Object) drops the
            // first equal string. The removal is then animated at that index.
            int index = activity.unselectedItems.indexOf(item);
            activity.unselectedItems.remove(item);
            activity.selectedAdapter.notifyDataSetChanged();
            if (index >= 0)
            {
                activity.unselectedAdapter.notifyItemRemoved(index);
                return;
            }
            // Fallback: the whole unselected list is redrawn if the string could not be found.
            activity.unselectedAdapter.notifyDataSetChanged();
        }
    }
}
