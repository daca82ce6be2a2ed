/*
 * Debounces a settings button. Each click cancels any pending post of the one runnable on the
 * decor view's handler and posts it again after SCALE_ANIMATION_DELAYED, so settings open once,
 * after the last click.
 */
package com.model.creative.launcher;

import android.view.View;

final class Launcher$50 implements View.OnClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable settingRunable = new Launcher$50$1(this);

    Launcher$50(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View view) {
        // The decor view's handler must exist here, that is, the window is attached.
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(settingRunable);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(settingRunable, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
