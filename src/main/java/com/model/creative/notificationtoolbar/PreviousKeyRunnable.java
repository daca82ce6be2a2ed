package com.model.creative.notificationtoolbar;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Runs 400 ms after the click with no try block, so myService must be set then.
 */
final class PreviousKeyRunnable implements Runnable {
    final PreviousTrackClickListener outer;

    PreviousKeyRunnable(PreviousTrackClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // 88 = media previous
        ShowBadgeListenerService.myService.sendMusicKeyEvent(88);
    }
}
