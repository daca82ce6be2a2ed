/*
 * Listens to the folder's opening animation. At the start it announces the folder for
 * accessibility, sets mState to 1 and hides the background. At the end it sets mState to 2 and
 * runs onCompleteRunnable. Outside the iOS-style mode it then shows the first-run tip, focuses the
 * first item and drops the layers. A toolbox folder whose tip was just removed also gets a ring
 * animation on its grid.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Folder$9 extends AnimatorListenerAdapter {
   final Folder folder;

   Folder$9(Folder folder) {
      super();
      this.folder = folder;
   }

   public final void onAnimationEnd(Animator animator) {
      // mState 2 marks the folder as open; the close listener later sets it back to 0.
      this.folder.mState = 2;
      if(this.folder.onCompleteRunnable != null) {
         this.folder.onCompleteRunnable.run();
      }

      if(!Utilities.IS_IOS_LAUNCHER) {
         Cling cling = this.folder.mLauncher.showFirstRunFoldersCling();
         if(cling != null) {
            cling.bringScrimToFront();
            // The order sets the stacking: the scrim, then the folder above it, then the tip card
            // on top.
            this.folder.bringToFront();
            cling.bringToFront();
         }

         Folder.focusFirstItem(this.folder);
         // The layers are needed only during the animation, so both views go back to no layer.
         this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
         this.folder.mFolderView.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      // removeToolboxTip is called only for toolbox folders, and the ring is added only when it
      // returns true.
      if(this.folder.mInfo.isToolboxfolder && this.folder.mLauncher.removeToolboxTip()) {
         if(this.folder.mFolderPagedView != null) {
            CellLayout currentCellLayout = this.folder.mFolderPagedView.getCurrentCellLayout();
            if(currentCellLayout != null) {
               currentCellLayout.addRingViewToCellLayoutAndAnimation();
               // Ends the method once the ring is added to the current page.
               return;
            }
         } else if(this.folder.mContent != null) {
            this.folder.mContent.addRingViewToCellLayoutAndAnimation();
         }
      }

   }

   public final void onAnimationStart(Animator animator) {
      String description;
      if(this.folder.mFolderPagedView != null) {
         description = this.folder.mFolderPagedView.getAccessibilityDescription();
      } else {
         // Without a paged view, mContent must be non-null; the grid size is filled into the
         // message, for example countX 4 and countY 3.
         description = String.format(this.folder.getContext().getString(R.string.folder_opened), this.folder.mContent.getCountX(), this.folder.mContent.getCountY());
      }

      this.folder.sendCustomAccessibilityEvent(description);
      this.folder.mState = 1;
      if(this.folder.getBackground() != null) {
         // Background alpha 0 hides the background while the folder opens.
         this.folder.getBackground().setAlpha(0);
      }

   }
}
