/*
 * A broadcast receiver bound to a NotificationCenterView whose onReceive body is empty, so any
 * broadcast delivered to it is accepted and ignored.
 */
package com.model.creative.notificationtoolbar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Receiver which does nothing
final class EmptyReceiver extends BroadcastReceiver {

    // Enclosing class
    private final NotificationCenterView centerView;

    EmptyReceiver(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }

}
