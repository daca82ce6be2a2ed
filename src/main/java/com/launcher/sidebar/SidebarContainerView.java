/*
 * Builds the scroll view once and fills its column through build, which clears it, adds the
 * sidebar widgets from SidebarLayoutCustom and appends the edit button. The static isShowing and
 * SidebarLayoutCustom.configChanged are shared with other code, and onSidebarOpened rebuilds only
 * when configChanged is set.
 */
package com.launcher.sidebar;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.model.creative.slidingmenu.custom.SidebarEditActivity;
import com.model.creative.slidingmenu.custom.SidebarEditWidget;
import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;

/**
 * The side menu's content outside the iOS build: a scrolling column that holds the sidebar
 * widgets in the saved order, then the edit button, dark in night mode.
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
        build(context);
    }

    private void build(Context context) {
        // Clearing first keeps a rebuild from stacking a second set of widgets under the first.
        mWidgets.removeAllViews();
        SidebarLayoutCustom.addWidgets(context, mWidgets);
        View edit = new SidebarEditWidget(context);
        edit.setOnClickListener(v -> SidebarEditActivity.launch(context));
        mWidgets.addView(edit);
    }

    public final View getContentView() {
        return mContentView;
    }

    /** The menu finished opening: a new saved order is shown now. */
    public final void onSidebarOpened() {
        isShowing = true;
        if (SidebarLayoutCustom.configChanged) {
            // The flag is cleared before the rebuild, so one change leads to exactly one rebuild.
            SidebarLayoutCustom.configChanged = false;
            build(mContentView.getContext());
        }
    }

    /** The menu moved: offset is the share of the menu in view, which the content fades with. */
    public final void setOffset(float offset) {
        // The offset is clamped to 0..1: 0.4 gives alpha 0.4, 1.3 gives 1 and -0.2 gives 0.
        mContentView.setAlpha(offset > 0F ? Math.min(1F, offset) : 0F);
    }

    public final void onSidebarClosed() {
        isShowing = false;
    }

    public final void destroy(Context context) {
        isShowing = false;
        mWidgets.removeAllViews();
    }
}
