/*
 * Runnable that ends the launcher's moving-desktop state and then fixes mLauncherView at the moveY
 * offset through its frame margins.
 */
package com.model.creative.launcher;

import android.widget.FrameLayout;

final class Launcher$78 implements Runnable {
final Launcher launcher;

         Launcher$78(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Launcher.clearMovingDesktop(this.launcher);

        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.launcher.mLauncherView.getLayoutParams();
        // The two margins take opposite values. For example, a moveY of 120 gives a topMargin of
        // 120 and a bottomMargin of -120.
        layoutParams.topMargin = this.launcher.moveY;
        layoutParams.bottomMargin = -this.launcher.moveY;
        this.launcher.mLauncherView.setLayoutParams(layoutParams);
        // Clearing the view animation leaves the margins alone to decide the final position.
        this.launcher.mLauncherView.clearAnimation();
    }
}
