package com.model.creative.notificationtoolbar;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * Delayed play key after a play click. Nothing catches here, so myService must be set.
 */
final class PlayKeyRunnable implements Runnable {
    final PlayPauseClickListener outer;

    PlayKeyRunnable(PlayPauseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // 126 = media play
        ShowBadgeListenerService.myService.sendMusicKeyEvent(126);
    }
}
