/*
 * Runs later to ask the notification listener service to register its callback again.
 * MediaStopClickListener posts it after a media stop. It does nothing below API 21 or when no
 * service instance exists, and it ignores any exception.
 */
package com.model.creative.notificationtoolbar;

import android.os.Build;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class CallbackRegisterRunnable implements Runnable {
    final MediaStopClickListener outer;

    CallbackRegisterRunnable(MediaStopClickListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && ShowBadgeListenerService.myService != null)
                ShowBadgeListenerService.myService.registerCallbackAgain();
        } catch (Exception ex) { }
    }
}
