/*
 * Runs later to send a media play key event through the listener service, after
 * PlayPauseClickListener has told the session to play.
 */
package com.model.creative.notificationtoolbar;

import android.view.KeyEvent;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class PlayKeyRunnable implements Runnable {
    final PlayPauseClickListener outer;

    PlayKeyRunnable(PlayPauseClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
    }
}
