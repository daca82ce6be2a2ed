package com.model.creative.launcher.notificationbadge;

import android.content.Context;
import android.content.Intent;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import java.util.HashSet;

/**
 * Notification listener that feeds the launcher's unread badges. Whenever an app's notifications
 * change it counts that app's active notifications and tells the launcher in a broadcast
 * (getBadgeAction) with the app's package and the count.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
    public static final String EXTRA_PACKAGE = "package";
    public static final String EXTRA_COUNT = "count";

    /** The action of the launcher's badge broadcast: the launcher's package + ".ACTION_UNREAD_BADGE". */
    public static String getBadgeAction(Context context) {
        return context.getPackageName() + ".ACTION_UNREAD_BADGE";
    }

    /** The notifications showing when the listener starts give the first counts. */
    @Override
    public void onListenerConnected() {
        HashSet<String> packages = new HashSet<String>();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            packages.add(sbn.getPackageName());
        }
        for (String packageName : packages) {
            sendBadgeCount(packageName);
        }
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        sendBadgeCount(sbn.getPackageName());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sendBadgeCount(sbn.getPackageName());
    }

    private void sendBadgeCount(String packageName) {
        int count = 0;
        for (StatusBarNotification sbn : getActiveNotifications()) {
            if (packageName.equals(sbn.getPackageName())) {
                count++;
            }
        }
        Intent intent = new Intent(getBadgeAction(this));
        intent.setPackage(getPackageName());
        intent.putExtra(EXTRA_PACKAGE, packageName);
        intent.putExtra(EXTRA_COUNT, count);
        sendBroadcast(intent);
    }
}
