/*
 * Listens to a folder icon animation. On start, with one of the three grid preview styles, the
 * IOS-launcher flag set and a folder page other than 0, it fills the shared
 * FolderPreviewStyleProvider.mCurrentPageView list with that page's children and makes the
 * provider slide its current preview away. Every start then hands the icon to the launcher's
 * copyFolderIconToImage. On end, when a container was given, it clears the folder leave-behind on
 * the owning CellLayout, removes mFolderIconImageView from mDragLayer and makes the icon visible
 * again.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

final class Launcher$74 extends AnimatorListenerAdapter {
final Launcher launcher;
final FolderIcon folderIcon;
/**
 * Parent group of the folder icon, as passed in. When it is null, onAnimationEnd does nothing at
 * all, not even restoring the icon's visibility.
 */
final ViewGroup container;

         Launcher$74(Launcher launcher, FolderIcon folderIcon, ViewGroup container) {
        super();
        this.launcher = launcher;
        this.folderIcon = folderIcon;
        this.container = container;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.container != null) {
            if (this.container instanceof CellLayout) {
                ((CellLayout) this.container).clearFolderLeaveBehind();
            } else {
                // When the container is not itself a CellLayout, the code climbs two parents to
                // look for one. Both parents must exist for the cast to succeed.
                ViewGroup grandparent = (ViewGroup) this.container.getParent().getParent();
                if (grandparent instanceof CellLayout) {
                    ((CellLayout) grandparent).clearFolderLeaveBehind();
                }
            }
            // The image view is removed and then the real icon is shown, so the display passes
            // from the copy back to the icon.
            this.launcher.mDragLayer.removeView(this.launcher.mFolderIconImageView);
            this.folderIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        // Only the three grid preview styles take part in the slide-away. Any other provider goes
        // straight to copyFolderIconToImage.
        if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider
                || this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider
                || this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) {
            if (Utilities.IS_IOS_LAUNCHER && this.folderIcon.mFolder.mFolderPagedView != null && this.folderIcon.mFolder.mFolderPagedView.getCurrentPage() != 0) {
                if (this.folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0) instanceof ShortcutAndWidgetContainer) {
                    ShortcutAndWidgetContainer shortcutAndWidgetContainer = (ShortcutAndWidgetContainer) this.folderIcon.mFolder.mFolderPagedView.getCurrentCellLayout().getChildAt(0);
                    int childCount = shortcutAndWidgetContainer.getChildCount();
                    // The static list is created on first use and emptied otherwise, so it holds
                    // only the current page's children, in child order.
                    if (FolderPreviewStyleProvider.mCurrentPageView == null) {
                        FolderPreviewStyleProvider.mCurrentPageView = new ArrayList<>();
                    } else {
                        FolderPreviewStyleProvider.mCurrentPageView.clear();
                    }
                    // For a page with 4 shortcuts, childCount is 4 and the children at indices 0
                    // to 3 are added.
                    for (int i = 0; i < childCount; i++) {
                        FolderPreviewStyleProvider.mCurrentPageView.add(shortcutAndWidgetContainer.getChildAt(i));
                    }
                }
                // isFirstPage is cleared even when the page's first child was not a
                // ShortcutAndWidgetContainer and the list was left untouched.
                this.folderIcon.mPreviewProvider.isFirstPage = false;
                // Each provider is cast to its own class to call animateSlideAwayCurrent, with
                // true in all three branches.
                if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider) {
                    ((FolderPreviewStyleProvider.FolderPreviewStyleGrid3Provider) this.folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
                } else if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider) {
                    ((FolderPreviewStyleProvider.FolderPreviewStyleGrid2x3Provider) this.folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
                } else if (this.folderIcon.mPreviewProvider instanceof FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) {
                    ((FolderPreviewStyleProvider.FolderPreviewStyleGrid2Provider) this.folderIcon.mPreviewProvider).animateSlideAwayCurrent(true);
                }
            }
        }
        this.launcher.copyFolderIconToImage(this.folderIcon);
    }
}
