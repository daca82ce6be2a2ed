/*
 * Runs on the center view's thread to replace the whole notification list with a prepared copy and
 * redraw the adapter. It is used when a posted notification replaced earlier copies of itself.
 */
package com.model.creative.notificationtoolbar;

import java.util.ArrayList;

final class ListReplaceRunnable implements Runnable {

    // Enclosing class
    private final NotificationPostRunnable parent;

    // Data
    private final ArrayList list;

    ListReplaceRunnable(NotificationPostRunnable parent, ArrayList list) {
        this.parent = parent;
        this.list = list;
    }

    @Override
    public void run() {
        // Clearing and refilling keeps the notifications list instance itself instead of assigning
        // a new one.
        parent.centerView.notifications.clear();
        parent.centerView.notifications.addAll(list);
        parent.centerView.adapter.notifyDataSetChanged();
    }

}
