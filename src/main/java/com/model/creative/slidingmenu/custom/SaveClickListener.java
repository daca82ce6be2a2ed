package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.view.View;

import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;

final class SaveClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity activity;

    SaveClickListener(SidebarEditActivity paramSidebarEditActivity)
    {
        this.activity = paramSidebarEditActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        StringBuilder localStringBuilder = new StringBuilder();
        for (int i = 0; i < activity.selectedItems.size(); i++)
        {
            localStringBuilder.append(activity.selectedItems.get(i));
            localStringBuilder.append(";");
        }
        // Saved as items each followed by ';'. Example: [a, b] becomes "a;b;", and an empty
        // selection saves "". commit writes before finish.
        activity.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE).edit().putString("sidebar_list_cfg", localStringBuilder.toString()).commit();
        // Set only after the list is written.
        SidebarLayoutCustom.configChanged = true;
        activity.finish();
    }
}
