package com.launcher.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * The side menu's content outside the iOS build: a scrolling column that holds the sidebar
 * widgets, dark in night mode.
 */
public final class SidebarContainerView {
    /** True while the side menu is open. */
    public static boolean isShowing;

    private final ScrollView mContentView;
    private final LinearLayout mWidgets;

    public SidebarContainerView(Context context, boolean nightMode) {
        mContentView = new ScrollView(context);
        mContentView.setBackgroundColor(nightMode ? 0xE6202124 : 0xE6F2F2F7);
        mWidgets = new LinearLayout(context);
        mWidgets.setOrientation(LinearLayout.VERTICAL);
        mContentView.addView(mWidgets);
    }

    public final View getContentView() {
        return mContentView;
    }

    public final void onSidebarOpened() {
        isShowing = true;
    }

    public final void onSidebarClosed() {
        isShowing = false;
    }

    public final void destroy(Context context) {
        isShowing = false;
        mWidgets.removeAllViews();
    }
}
