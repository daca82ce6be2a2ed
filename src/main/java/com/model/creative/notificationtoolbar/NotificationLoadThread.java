/*
 * Loads the active notifications off the main thread and hands the result to the center view.
 * Notifications for which the center's classify returns 0 are split by age: those posted within
 * the last 15 minutes stay as single entries, and older ones are grouped per package into
 * NotificationGroup objects. Both lists are then posted to the center view as a
 * NotificationListUpdater, so the shared lists are changed only on that view's thread.
 */
package com.model.creative.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

import java.util.ArrayList;

// Thread to load notifications in background thread
final class NotificationLoadThread extends Thread {

    // Enclosing class
    final NotificationCenterView centerView;

    NotificationLoadThread(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void run() {
        super.run();
        // Verify service is ready
        if (ShowBadgeListenerService.myService == null) {
            try {
                Thread.sleep(5000);
            } catch (Exception ex) {
            }
        }
        if (ShowBadgeListenerService.myService != null) {
            try { // Get notifications
                ArrayList<StatusBarNotification> recentNotifications = new ArrayList<>();
                ArrayList<NotificationGroup> oldNotifications = new ArrayList<>();
                StatusBarNotification[] initNotificationArr = ShowBadgeListenerService.myService.getActiveNotifications();
                // A null array counts as no notifications, so two empty lists are still posted and
                // the center is cleared.
                if (initNotificationArr != null) {
                    for (int index = 0; index < initNotificationArr.length; index++) {
                        StatusBarNotification originalNotif = initNotificationArr[index];
                        if (NotificationCenterView.classify(centerView.getContext(), originalNotif) == 0) {
                            // 900000 ms is 15 minutes. Example: a notification posted 20 minutes
                            // ago goes into its package's group, and one posted 5 minutes ago goes
                            // into recentNotifications.
                            if ((System.currentTimeMillis() - originalNotif.getPostTime()) > 900000L) {
                                boolean match = false;
                                // Linear search over the groups by package name. The first match
                                // receives the notification, and its latest post time is raised if
                                // this notification is newer.
                                for (int i = 0; i < oldNotifications.size(); i++) {
                                    NotificationGroup ng = oldNotifications.get(i);
                                    if (ng.getPackageName().equals(originalNotif.getPackageName())) {
                                        ng.getNotifications().add(originalNotif);
                                        if (originalNotif.getPostTime() > ng.getLatestPostTime()) {
                                            ng.setLatestPostTime(originalNotif.getPostTime());
                                        }
                                        match = true;
                                        break;
                                    }
                                }
                                // There is no group yet for this package, so one is started with
                                // this notification's post time as its latest.
                                if (!match) {
                                    ArrayList<StatusBarNotification> notifs = new ArrayList<>();
                                    notifs.add(originalNotif);
                                    NotificationGroup group = new NotificationGroup(notifs, originalNotif.getPackageName(), originalNotif.getPostTime());
                                    oldNotifications.add(group);
                                }

                            } else {
                                recentNotifications.add(originalNotif);
                            }
                        }
                    }
                }
                // Set notification
                centerView.post(new NotificationListUpdater(this, recentNotifications, oldNotifications));
            } catch (Throwable e) {
                // Throwable is caught, so any failure, errors included, is only logged and the
                // thread ends quietly.
                e.printStackTrace();
            }
        }
    }

}
