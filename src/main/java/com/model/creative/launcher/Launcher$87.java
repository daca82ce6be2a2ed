/*
 * Global-layout listener that runs the start runnable on a layout pass of the apps tab host and
 * then unregisters itself from the host's tree observer.
 */
package com.model.creative.launcher;

import android.view.ViewTreeObserver;

final class Launcher$87 implements ViewTreeObserver.OnGlobalLayoutListener {
final Launcher launcher;
final Runnable startAnimRunnable;
final AppsCustomizeTabHost toView;

         Launcher$87(Launcher launcher, Runnable startAnimRunnable, AppsCustomizeTabHost toView) {
        this.launcher = launcher;
        this.startAnimRunnable = startAnimRunnable;
        this.toView = toView;
    }

    @Override
    public final void onGlobalLayout() {
        try {
            // The runnable runs before the removal. If either step throws, the exception is
            // ignored and the listener may stay registered and run again on a later layout pass.
            this.startAnimRunnable.run();
            this.toView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        } catch (Exception e) {
        }
    }
}
