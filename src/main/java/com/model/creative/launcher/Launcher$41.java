/*
 * Runnable that takes the workspace out of overview mode by calling exitOverviewMode(false).
 */
package com.model.creative.launcher;

final class Launcher$41 implements Runnable {
   final Launcher launcher;

   Launcher$41(Launcher launcher) {
      this.launcher = launcher;
   }

   @Override
   public final void run() {
      launcher.mWorkspace.exitOverviewMode(false);
   }
}
