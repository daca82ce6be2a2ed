/*
 * Runs later to send a media pause key event through the listener service, after
 * PlayPauseClickListener has paused the session.
 */
package com.model.creative.notificationtoolbar;

import android.view.KeyEvent;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class PauseKeyRunnable implements Runnable {
    final PlayPauseClickListener outer;

    PauseKeyRunnable(PlayPauseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }
}
