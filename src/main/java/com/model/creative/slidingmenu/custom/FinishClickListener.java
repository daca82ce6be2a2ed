package com.model.creative.slidingmenu.custom;

import android.view.View;

final class FinishClickListener
        implements View.OnClickListener
{
    final SidebarEditActivity activity;

    FinishClickListener(SidebarEditActivity paramSidebarEditActivity)
    {
        this.activity = paramSidebarEditActivity;
    }

    @Override
    public final void onClick(View paramView)
    {
        // Leaves without saving the selection.
        this.activity.finish();
    }
}
