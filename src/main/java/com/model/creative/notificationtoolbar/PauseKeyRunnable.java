package com.model.creative.notificationtoolbar;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Delayed pause key after a pause click. Nothing catches here, so myService must be set.
 */
final class PauseKeyRunnable implements Runnable {
    final PlayPauseClickListener outer;

    PauseKeyRunnable(PlayPauseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // 127 = media pause
        ShowBadgeListenerService.myService.sendMusicKeyEvent(127);
    }
}
