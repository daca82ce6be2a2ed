package com.model.creative.launcher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Keeps the folder on a hardware layer only while the animation runs.
 */
final class Folder$17 extends AnimatorListenerAdapter {
   final Folder folder;

   Folder$17(Folder folder) {
      super();
      this.folder = folder;
   }

   public final void onAnimationEnd(Animator animator) {
      this.folder.setLayerType(0, null);
   }

   public final void onAnimationStart(Animator animator) {
      // Layer type 2 is a hardware layer; onAnimationEnd sets type 0, which removes it.
      this.folder.setLayerType(2, null);
   }
}
