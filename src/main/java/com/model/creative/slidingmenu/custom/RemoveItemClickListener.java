package com.model.creative.slidingmenu.custom;

import android.view.View;

final class RemoveItemClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity.SelectedAdapter owner;

    RemoveItemClickListener(SidebarEditActivity.SelectedAdapter paramSelectedAdapter)
    {
        this.owner = paramSelectedAdapter;
    }

    @Override
    public final void onClick(View paramView)
    {
        // The tag holds the item string. It moves only if it was really in the selected list, so a
        // repeated tap does not add it twice.
        Object localObject = paramView.getTag();
        SidebarEditActivity localSidebarEditActivity = owner.activity;
        String str = (String)localObject;
        if (localSidebarEditActivity.selectedItems.remove(str))
        {
            localSidebarEditActivity.unselectedItems.add(str);
            localSidebarEditActivity.selectedAdapter.notifyDataSetChanged();
            localSidebarEditActivity.unselectedAdapter.notifyDataSetChanged();
        }
    }
}
