/*
 * Callback that ignores the result string and, when called, posts a SidebarEditRefreshTask on the
 * owning SuggestionsWidget's listView, so that widget's list adapter rebinds after a delay.
 */
package com.model.creative.slidingmenu.custom;

import com.lib.callback.ResultCallback;

final class SidebarEditOwnerListener implements ResultCallback
{
        final SuggestionsWidget owner;

        SidebarEditOwnerListener(SuggestionsWidget widget)
        {
            owner = widget;
        }

        @Override
        public final void back(String result)
        {
            // Refresh the list a second after the callback arrives
            owner.listView.postDelayed(new SidebarEditRefreshTask(this), 1000L);
        }
}
