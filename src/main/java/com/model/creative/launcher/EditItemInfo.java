/*
 * Shows and hides the bar view it is given, reading the launcher's mode and workspace state to
 * decide whether the bar and its tips may appear. The bar's height comes from a dimension
 * resource.
 */
package com.model.creative.launcher;

import android.view.View;

/**
 * The bar of edit mode's DIY mode, at the top of the screen: add a screen, align the icons and,
 * with two or more icons selected, put them in a folder.
 */
final class EditItemInfo {
    private final Launcher mLauncher;
    private final View mBar;

    EditItemInfo(Launcher launcher, View bar) {
        mLauncher = launcher;
        mBar = bar;
    }

    /** Shows the bar again, its tips as they now stand, while DIY mode lasts. */
    void reShow() {
        // Outside that state the early return leaves the bar and tips exactly as they were,
        // whether visible or hidden.
        if (mLauncher.mCurOverviewEditMode != 1 || !mLauncher.mWorkspace.isInOverviewMode()) {
            return;
        }
        mBar.setVisibility(View.VISIBLE);
        mLauncher.mOverviewDragPageTip.setVisibility(View.VISIBLE);
        boolean canCreateFolder = mLauncher.mDragController != null
                && mLauncher.mDragController.isEnableCreateFolder(-1, true);
        mLauncher.mOverviewCreateFolderTip.setVisibility(canCreateFolder ? View.VISIBLE : View.GONE);
    }

    void hide() {
        mBar.setVisibility(View.GONE);
    }

    int getHeight() {
        // The height comes from the resource, not from measurement, so it is correct even while
        // the bar is GONE or not yet laid out.
        return mBar.getResources().getDimensionPixelSize(R.dimen.overview_diy_bar_height);
    }
}
