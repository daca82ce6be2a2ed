/*
 * Puts the folder on a hardware layer when an animation starts and sets it back to no layer when
 * the animation ends. The layer therefore exists only while the animation runs.
 */
package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class Folder$17 extends AnimatorListenerAdapter {
   final Folder folder;

   Folder$17(Folder folder) {
      super();
      this.folder = folder;
   }

   public final void onAnimationEnd(Animator animator) {
      this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
   }

   public final void onAnimationStart(Animator animator) {
      // onAnimationEnd sets LAYER_TYPE_NONE, which removes the hardware layer.
      this.folder.setLayerType(View.LAYER_TYPE_HARDWARE, null);
   }
}
