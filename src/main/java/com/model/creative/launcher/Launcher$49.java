/*
 * Desktop-customize click handler that reports two events right away, then posts the add-edit
 * overview switch after Launcher.SCALE_ANIMATION_DELAYED.
 */
package com.model.creative.launcher;

import android.view.View;

import com.model.creative.net.EventReporter;

final class Launcher$49 implements View.OnClickListener {
    final Launcher launcher;
    /** Made once, so a repeat within the delay takes the earlier post off the queue. */
    private final Runnable run = new Launcher$49$1(this);

    Launcher$49(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void onClick(View v) {
        EventReporter.reportEventWithType(this.launcher, "202006_edit_mode_click", "diy_desktop");
        EventReporter.reportEventWithType(this.launcher, "edit_mode_click_item_p", "diy_desktop");
        // Removing the pending post first means rapid clicks give a single switch after the last
        // click's delay, though each click still reports its events.
        this.launcher.getWindow().getDecorView().getHandler().removeCallbacks(run);
        this.launcher.getWindow().getDecorView().getHandler().postDelayed(run, Launcher.SCALE_ANIMATION_DELAYED);
    }
}
