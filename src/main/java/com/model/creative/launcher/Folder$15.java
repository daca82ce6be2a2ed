/*
 * Update listener that blends the folder from its saved start scale, translation and alpha to
 * scale 1, no offset and full opacity. Scale and translation follow mInterpolator, while alpha
 * follows mAlphaInterpolator.
 */
package com.model.creative.launcher;

import android.animation.ValueAnimator;

final class Folder$15 implements ValueAnimator.AnimatorUpdateListener {
   final Folder folder;

   Folder$15(Folder folder) {
      this.folder = folder;
   }

   public final void onAnimationUpdate(ValueAnimator animator) {
      float progress = (float) animator.getAnimatedValue();
      float alphaProgress = this.folder.mAlphaInterpolator.getInterpolation(progress);
      float scaleProgress = this.folder.mInterpolator.getInterpolation(progress);
      float remaining = 1.0F - scaleProgress;
      // This is linear interpolation toward 1. For example, startScaleX 0.5 at scaleProgress 0.5
      // gives 0.5*0.5+0.5 = 0.75.
      float scaleX = this.folder.startScaleX * remaining + scaleProgress;
      float scaleY = this.folder.startScaleY * remaining + scaleProgress;
      // Translation shrinks toward 0, so the offset is gone once scaleProgress reaches 1.
      float translationX = this.folder.startTranslationX * remaining;
      float translationY = remaining * this.folder.startTranslationY;
      // Alpha blends from startAlpha toward 1; for example, startAlpha 0 at alphaProgress 0.25
      // gives 0.25.
      float alpha = (1.0F - alphaProgress) * this.folder.startAlpha + alphaProgress;
      this.folder.setScaleX(scaleX);
      this.folder.setScaleY(scaleY);
      this.folder.setTranslationX(translationX);
      this.folder.setTranslationY(translationY);
      this.folder.setAlpha(alpha);
   }
}
