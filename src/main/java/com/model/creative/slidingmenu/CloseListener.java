/*
 * On menu close, when the activity holds a SideBarFragment, it reports a close event and tells the
 * fragment's container view the sidebar closed.
 */
package com.model.creative.slidingmenu;

import com.model.creative.net.EventReporter;
import com.model.creative.slidingmenu.lib.SlidingMenu;

final class CloseListener implements SlidingMenu.OnClosedListener {
    final BaseActivity activity;

    CloseListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClosed() {
        BaseActivity mActivity = this.activity;
        // Any exception from reporting or the callback is swallowed, so closing never throws.
        if(mActivity.mFrag != null && mActivity.mFrag instanceof SideBarFragment) {
            try{
                EventReporter.reportEventWithType(this.activity.getApplicationContext(), "Sidebar_launcher", "close");
                SideBarFragment mFrag = (SideBarFragment) (this.activity.mFrag);
                // The container view is null in the iOS build, where the fragment uses its custom
                // layout instead.
                if(mFrag.containerView != null) {
                    mFrag.containerView.onSidebarClosed();
                }
            }
            catch(Exception e) {
            }
        }
    }
}
