/*
 * Global-layout listener that runs the start runnable on a layout pass of the drawer and then
 * removes itself from the drawer's tree observer.
 */
package com.model.creative.launcher;

import android.view.ViewTreeObserver;

final class Launcher$91 implements ViewTreeObserver.OnGlobalLayoutListener {
final Launcher launcher;
final Runnable startAnimRunnable;
final AppsCustomizeTabHost drawer;

         Launcher$91(Launcher launcher, Runnable startAnimRunnable, AppsCustomizeTabHost drawer) {
        this.launcher = launcher;
        this.startAnimRunnable = startAnimRunnable;
        this.drawer = drawer;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            // The runnable runs first. If it throws, the exception is ignored and the listener
            // stays registered, so it fires again on a later layout pass.
            this.startAnimRunnable.run();
            this.drawer.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
        }
    }
}
