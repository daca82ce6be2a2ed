/*
 * Turns the menu's slide offset into visual updates: a fraction of the sidebar width for the
 * container view, the raw offset for the custom layout, and a background alpha.
 */
package com.model.creative.slidingmenu;

import android.graphics.drawable.Drawable;

import com.model.creative.slidingmenu.lib.SlidingMenu;

final class OffsetListener implements SlidingMenu.OnOffsetChangedListener {
    final BaseActivity activity;

    OffsetListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOffsetChanged(float f) {
        if (this.activity.mFrag != null && activity.mFrag instanceof SideBarFragment) {
            try {
                final SideBarFragment mFrag = ((SideBarFragment) this.activity.mFrag);
                // Only styles 1 and 3 receive a fraction of the content width; for example, f =
                // -150 with width 300 gives 0.5.
                if (mFrag.containerView != null && (mFrag.sidebarStyle == 1 || mFrag.sidebarStyle == 3)) {
                    int sidebarWidth = mFrag.containerView.getContentView().getWidth();
                    float offset = (Math.abs(f) / sidebarWidth);
                    mFrag.containerView.setOffset(offset);
                }

                if (mFrag.customLayout != null) {
                    mFrag.customLayout.onOffsetChanged(f);
                }
            } catch (Exception ignored) {
            }
        }
        // The fade applies only when the stored wallpaper colour is fully transparent. Example: f
        // = 540 on a menu 1080 wide gives (int)(540 * 255 / 1080) = 127.
        if (this.activity.wallpaperAlpha == 0) {
            SlidingMenu slidingMenu = this.activity.getSlidingMenu();
            this.activity.mBackgroundAlpha = (int) (Math.abs(f) * 255F / slidingMenu.getWidth());
            Drawable background = slidingMenu.getBackground();
            if (background != null) {
                background.setAlpha(this.activity.mBackgroundAlpha);
            }
        }
    }
}
