/*
 * Runnable posted after Launcher.SCALE_ANIMATION_DELAYED by Launcher$45's click listener; it
 * reports two edit-mode events tagged "widget", then calls openWidgetAction.
 */
package com.model.creative.launcher;

import com.model.creative.net.EventReporter;

final class Launcher$45$1 implements Runnable {
    final Launcher$45 parent;

    Launcher$45$1(Launcher$45 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        EventReporter.reportEventWithType(this.parent.launcher, "202006_edit_mode_click", "widget");
        EventReporter.reportEventWithType(this.parent.launcher, "edit_mode_click_item_p", "widget");
        this.parent.launcher.openWidgetAction();
    }
}
