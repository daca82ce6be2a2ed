/*
 * Runnable posted by SidebarEditOwnerListener; when it runs, it reaches the SuggestionsWidget
 * through that listener and tells its list adapter the data changed.
 */
package com.model.creative.slidingmenu.custom;

final class SidebarEditRefreshTask
        implements Runnable
{

        final SidebarEditOwnerListener parent;

        SidebarEditRefreshTask(SidebarEditOwnerListener listener)
        {
            parent = listener;
        }

        @Override
        public final void run()
        {
            parent.owner.listAdapter.notifyDataSetChanged();
        }
}
