/*
 * Runnable that calls init() and then showWaveAnimation() on the LauncherLoadingRippleBackground
 * it was built with, in that order.
 */
package com.model.creative.launcher;

final class Launcher$42 implements Runnable {
   final Launcher launcher;
   final LauncherLoadingRippleBackground launcherLoadingRippleBackground;

   Launcher$42(Launcher launcher, LauncherLoadingRippleBackground background) {
      this.launcher = launcher;
      launcherLoadingRippleBackground = background;
   }

   @Override
   public final void run() {
      launcherLoadingRippleBackground.init();
      launcherLoadingRippleBackground.showWaveAnimation();
   }
}
