/*
 * Runs on the center view's thread to put one new notification at the top of the list and report
 * the insertion to the adapter. It is used when the notification replaced no earlier copy.
 */
package com.model.creative.notificationtoolbar;

import android.service.notification.StatusBarNotification;

final class NotificationInsertRunnable implements Runnable {

    // Enclosing class
    private final NotificationPostRunnable parent;

    // Data
    private final StatusBarNotification notification;

    NotificationInsertRunnable(NotificationPostRunnable parent, StatusBarNotification notification) {
        this.parent = parent;
        this.notification = notification;
    }

    @Override
    public void run() {
        // Index 0 keeps the newest notification first, the same order NotificationPostRunnable
        // builds.
        parent.centerView.notifications.add(0, notification);
        parent.centerView.adapter.notifyItemInserted();
    }

}
