/*
 * Click handler that closes the sidebar editor without writing its lists to preferences.
 */
package com.model.creative.slidingmenu.custom;

import android.view.View;

final class FinishClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity activity;

    FinishClickListener(SidebarEditActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        this.activity.finish();
    }
}
