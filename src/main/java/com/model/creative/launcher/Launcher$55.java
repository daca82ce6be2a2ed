/*
 * Close callback for a home-page gesture guide. It removes the guide view from the launcher's root
 * view, then runs the follow-up runnable, which may be null. Removal always comes first, so the
 * follow-up runs once the guide is gone.
 */
package com.model.creative.launcher;

import com.model.creative.launcher.guide.HomePageGestureGuide;

final class Launcher$55 implements HomePageGestureGuide.OnCloseListener {
    final Launcher launcher;
    final HomePageGestureGuide guide;
    final Runnable runnable;

    Launcher$55(Launcher launcher, HomePageGestureGuide homePageGestureGuide, Runnable runnable) {
        this.launcher = launcher;
        this.guide = homePageGestureGuide;
        this.runnable = runnable;
    }

    @Override
    public final void onClose() {
        this.launcher.mLauncherView.removeView(this.guide);
        if (this.runnable != null) {
            this.runnable.run();
        }
    }
}
