/*
 * A one-shot thread built with a StartThreadClickListener. run sends KEYCODE_MEDIA_PLAY through
 * the notification listener service when that service is running, and otherwise does nothing.
 */
package com.model.creative.notificationtoolbar;

import android.view.KeyEvent;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

/**
 * The play button of the media row while no player has a session: sends the play key, off the UI
 * thread, so the last player starts again.
 */
final class PlaceholderClickThread extends Thread {
    final StartThreadClickListener outer;

    PlaceholderClickThread(StartThreadClickListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (ShowBadgeListenerService.myService != null) {
            ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PLAY);
        }
    }
}
