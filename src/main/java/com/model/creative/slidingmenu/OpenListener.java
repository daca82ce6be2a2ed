/*
 * On menu open, reports an open event, updates the sidebar guide setting, and notifies whichever
 * sidebar view the fragment created, container or custom layout.
 */
package com.model.creative.slidingmenu;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.net.EventReporter;
import com.model.creative.slidingmenu.lib.SlidingMenu;

final class OpenListener implements SlidingMenu.OnOpenedListener {
    final BaseActivity activity;

    OpenListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOpened() {
        BaseActivity mActivity = this.activity;
        if (mActivity.mFrag != null && mActivity.mFrag instanceof SideBarFragment) {
            try {
                EventReporter.reportEventWithType(this.activity.getApplicationContext(), "Sidebar_launcher", "open");
                final SideBarFragment mFrag = ((SideBarFragment) this.activity.mFrag);
                // The setter is called only while the guide flag reads true.
                if (SettingData.getIsShowSiderbarGuide(mFrag.getContext())) {
                    SettingData.setIsShowSiderbarGuide(mFrag.getContext());
                }
                // Only one of the two views is non-null, depending on the build; exceptions are
                // swallowed.
                if (mFrag.containerView != null) {
                    mFrag.containerView.onSidebarOpened();
                }
                if (mFrag.customLayout != null) {
                    mFrag.customLayout.onSidebarOpened();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
