/*
 * View-animation listener that hides its view when the animation ends. Start and repeat events are
 * ignored.
 */
package com.model.creative.launcher;

import android.view.View;
import android.view.animation.Animation;

final class Folder$21 implements Animation.AnimationListener {
   /**
    * The view to hide when the animation ends; it can differ from the folder itself.
    */
   final View view;
   final Folder folder;

   Folder$21(Folder folder, View view) {
      this.folder = folder;
      this.view = view;
   }

   public final void onAnimationEnd(Animation animation) {
      // INVISIBLE, so the view keeps its layout space.
      this.view.setVisibility(View.INVISIBLE);
   }

   public final void onAnimationRepeat(Animation animation) {
   }

   public final void onAnimationStart(Animation animation) {
   }
}
