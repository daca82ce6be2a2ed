/*
 * Runs later to send a media previous key event through the listener service.
 * PreviousTrackClickListener posts it 400 ms after asking the session to skip back.
 */
package com.model.creative.notificationtoolbar;

import android.view.KeyEvent;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class PreviousKeyRunnable implements Runnable {
    final PreviousTrackClickListener outer;

    PreviousKeyRunnable(PreviousTrackClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
    }
}
