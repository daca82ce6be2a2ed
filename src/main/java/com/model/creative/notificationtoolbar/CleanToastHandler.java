/*
 * Runs the toast's show and hide steps on the main thread, whatever thread sent the message. Any
 * other message code is ignored.
 */
package com.model.creative.notificationtoolbar;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The toast's steps: message 1 shows it, message 2 hides it.
 */
final class CleanToastHandler extends Handler {
    private final CleanToastView toastView;

    CleanToastHandler(CleanToastView toastView) {
        super(Looper.getMainLooper());
        this.toastView = toastView;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            toastView.show();
        } else if (msg.what == 2) {
            toastView.hide();
        }
    }
}
