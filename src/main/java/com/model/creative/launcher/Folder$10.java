/*
 * Listens to the folder's closing animation. At the start it announces the close for accessibility
 * and sets mState to 1. At the end it runs the close callback, drops the view layer and sets
 * mState to 0.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Folder$10 extends AnimatorListenerAdapter {
   final Folder folder;
   final boolean isUnableHardware;

   Folder$10(Folder folder, boolean isUnableHardware) {
      super();
      this.folder = folder;
      this.isUnableHardware = isUnableHardware;
   }

   public final void onAnimationEnd(Animator animator) {
      Folder.onCloseComplete(this.folder);
      // The layer is reset only when isUnableHardware is false, so with the flag set the folder
      // keeps its current layer type.
      if(!this.isUnableHardware) {
         this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
      }

      // The opening listener uses the same value 1 while animating but ends at 2, so 0 marks the
      // closed state.
      this.folder.mState = 0;
   }

   public final void onAnimationStart(Animator animator) {
      this.folder.sendCustomAccessibilityEvent(this.folder.getContext().getString(R.string.folder_closed));
      this.folder.mState = 1;
   }
}
