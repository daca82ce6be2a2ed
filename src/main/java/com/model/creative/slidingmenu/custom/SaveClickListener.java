/*
 * Saves the sidebar editor's selection and closes the editor. The selected strings are joined in
 * list order, each followed by ";". The result is written as "sidebar_list_cfg" in the private
 * "sidebar_pref_name" preferences, and SidebarLayoutCustom.configChanged is set before finishing.
 */
package com.model.creative.slidingmenu.custom;

import android.content.Context;
import android.view.View;

import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;

final class SaveClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity activity;

    SaveClickListener(SidebarEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        StringBuilder list = new StringBuilder();
        // Example: the list ["a", "b"] is stored as "a;b;", with a separator after the last item
        // too.
        for (int i = 0; i < activity.selectedItems.size(); i++)
        {
            list.append(activity.selectedItems.get(i));
            list.append(";");
        }
        // commit writes synchronously, so the value is stored before the flag is raised and the
        // activity finishes.
        activity.getSharedPreferences("sidebar_pref_name", Context.MODE_PRIVATE).edit().putString("sidebar_list_cfg", list.toString()).commit();
        SidebarLayoutCustom.configChanged = true;
        activity.finish();
    }
}
