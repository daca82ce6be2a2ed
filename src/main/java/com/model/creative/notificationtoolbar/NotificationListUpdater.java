/*
 * Applies a finished background load on the center view's thread: it swaps in the recent
 * notifications and the grouped older ones, then asks the adapter to refresh.
 */
package com.model.creative.notificationtoolbar;

import java.util.ArrayList;

final class NotificationListUpdater implements Runnable {

    // Enclosing class
    private final NotificationLoadThread loadThread;

    // Data
    private final ArrayList notifications;
    private final ArrayList oldGroups;

    NotificationListUpdater(NotificationLoadThread loadThread, ArrayList notifications, ArrayList oldGroups) {
        this.loadThread = loadThread;
        this.notifications = notifications;
        this.oldGroups = oldGroups;
    }

    @Override
    public void run() {
        try {
            // Both lists are cleared before refilling, so the result reflects only this load. Any
            // exception is logged and leaves the lists as far as they got.
            loadThread.centerView.notifications.clear();
            loadThread.centerView.notificationItems.clear();
            loadThread.centerView.notifications.addAll(notifications);
            loadThread.centerView.notificationItems.addAll(oldGroups);
            loadThread.centerView.adapter.refresh();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
