/*
 * Runs later to send a media next key event through the listener service. It follows a skipToNext
 * call and expects the service instance to exist.
 */
package com.model.creative.notificationtoolbar;

import android.view.KeyEvent;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class NextKeyRunnable implements Runnable {
    final NextTrackClickListener outer;

    NextKeyRunnable(NextTrackClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        ShowBadgeListenerService.myService.sendMusicKeyEvent(KeyEvent.KEYCODE_MEDIA_NEXT);
    }
}
