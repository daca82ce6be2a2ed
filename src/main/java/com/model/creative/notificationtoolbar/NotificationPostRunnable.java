/*
 * Handles one newly posted notification on the center view's thread. If classify returns 0 and the
 * center is showing, it copies the current list, removes earlier copies of the same notification
 * and puts the new one first, then posts either a full replacement or a single insertion. If the
 * center is not visible, it starts a full background reload instead.
 */
package com.model.creative.notificationtoolbar;

import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;

final class NotificationPostRunnable implements Runnable {

    // Enclosing class
    final NotificationCenterView centerView;

    // Data
    private final Object payload;

    NotificationPostRunnable(NotificationCenterView centerView, Object payload) {
        this.centerView = centerView;
        this.payload = payload;
    }

    @Override
    public void run() {
        // Payloads of any other type are ignored.
        if (payload instanceof StatusBarNotification) {
            final StatusBarNotification notif = (StatusBarNotification) payload;
            try {
                if (NotificationCenterView.classify(centerView.getContext(), notif) == 0) {
                    if (centerView.getVisibility() == View.VISIBLE) {
                        // Working on a copy leaves centerView.notifications untouched until the
                        // posted runnable applies the change.
                        ArrayList<StatusBarNotification> tempNotifications = new ArrayList<>(centerView.notifications);
                        boolean remove = false;
                        // Remove earlier copies of this notification
                        for (int i = 0; i < tempNotifications.size(); i++) {
                            StatusBarNotification sbn = tempNotifications.get(i);
                            // The same notification means an equal tag (both may be null), the
                            // same id and the same package.
                            if (TextUtils.equals(sbn.getTag(), notif.getTag()) && sbn.getId() == notif.getId() &&
                                    sbn.getPackageName().equals(notif.getPackageName())) {
                                tempNotifications.remove(i);
                                remove = true;
                                // Stepping back after a removal keeps the element that shifted
                                // into index i from being skipped.
                                i--;
                            }
                        }
                        // Add notification to top
                        tempNotifications.add(0, notif);
                        // Removed items mean the whole list must be replaced. With no earlier
                        // copy, a single insertion at the top is enough.
                        if (remove) {
                            centerView.post(new ListReplaceRunnable(this, tempNotifications));
                        } else {
                            centerView.post(new NotificationInsertRunnable(this, notif));
                        }
                    } else {
                        centerView.startBackgroundLoad();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

}
