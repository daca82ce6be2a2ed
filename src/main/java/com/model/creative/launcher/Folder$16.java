/*
 * Animation update listener with the same arithmetic as the other start-to-identity animator. It
 * moves scale to 1, translation to 0 and alpha to 1 from the folder's saved start values.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;

final class Folder$16 implements ValueAnimator.AnimatorUpdateListener {
   final Folder folder;

   Folder$16(Folder folder) {
      this.folder = folder;
   }

   public final void onAnimationUpdate(ValueAnimator animator) {
      float progress = (float) animator.getAnimatedValue();
      float alphaProgress = this.folder.mAlphaInterpolator.getInterpolation(progress);
      float scaleProgress = this.folder.mInterpolator.getInterpolation(progress);
      float remaining = 1.0F - scaleProgress;
      // Scale is startScaleY*(1-p)+p; for example, a start of 0.8 at p = 0.5 gives 0.9.
      float scaleX = this.folder.startScaleX * remaining + scaleProgress;
      float scaleY = this.folder.startScaleY * remaining + scaleProgress;
      float translationX = this.folder.startTranslationX * remaining;
      float translationY = remaining * this.folder.startTranslationY;
      // Alpha uses its own interpolated progress, so fading can run ahead of or behind the
      // scaling.
      float alpha = (1.0F - alphaProgress) * this.folder.startAlpha + alphaProgress;
      this.folder.setScaleX(scaleX);
      this.folder.setScaleY(scaleY);
      this.folder.setTranslationX(translationX);
      this.folder.setTranslationY(translationY);
      this.folder.setAlpha(alpha);
   }
}
