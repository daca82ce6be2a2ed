/*
 * Runnable posted after Launcher.SCALE_ANIMATION_DELAYED by Launcher$46's click listener; it
 * reports two edit-mode events tagged as wallpaper, then calls showWallpaper on the launcher.
 */
package com.model.creative.launcher;

import com.model.creative.net.EventReporter;

final class Launcher$46$1 implements Runnable {
    final Launcher$46 parent;

    Launcher$46$1(Launcher$46 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        EventReporter.reportEventWithType(this.parent.launcher, "202006_edit_mode_click", "wallpaper");
        EventReporter.reportEventWithType(this.parent.launcher, "edit_mode_click_item_p", "wallpaper");
        this.parent.launcher.showWallpaper();
    }
}
