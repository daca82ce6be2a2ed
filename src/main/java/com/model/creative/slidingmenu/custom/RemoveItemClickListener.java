/*
 * Click handler for the remove control on a selected row. The row's string is read from the
 * clicked view's tag, taken out of selectedItems and appended to unselectedItems, and then both
 * lists are fully redrawn.
 */
package com.model.creative.slidingmenu.custom;

import android.view.View;

final class RemoveItemClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity.SelectedAdapter owner;

    RemoveItemClickListener(SidebarEditActivity.SelectedAdapter adapter)
    {
        this.owner = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        SidebarEditActivity activity = owner.activity;
        String item = (String) view.getTag();
        // Only the first equal entry is removed. A tag that is absent from the list, null
        // included, returns false and nothing changes.
        if (activity.selectedItems.remove(item))
        {
            activity.unselectedItems.add(item);
            activity.selectedAdapter.notifyDataSetChanged();
            activity.unselectedAdapter.notifyDataSetChanged();
        }
    }
}
