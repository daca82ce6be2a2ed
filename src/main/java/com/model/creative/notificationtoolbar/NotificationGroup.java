/*
 * Holds one app's notifications with its package name and a post time; the list and package are
 * fixed at construction, and only the time can change later.
 */
package com.model.creative.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import java.util.ArrayList;

/**
 * The older notifications of one app, shown as one row that can open to list them.
 */
public final class NotificationGroup {
    /**
     * The list passed in is kept rather than copied, so later changes the caller makes to it show
     * through getNotifications and getNotificationCount.
     */
    private final ArrayList<StatusBarNotification> notifications;
    private final String packageName;
    /**
     * The only field that changes after construction, through setLatestPostTime.
     */
    private long latestPostTime;

    public NotificationGroup(ArrayList<StatusBarNotification> notifications, String packageName, long postTime) {
        this.notifications = notifications;
        this.packageName = packageName;
        this.latestPostTime = postTime;
    }

    public ArrayList<StatusBarNotification> getNotifications() {
        return notifications;
    }

    public int getNotificationCount() {
        return notifications.size();
    }

    public String getPackageName() {
        return packageName;
    }

    public long getLatestPostTime() {
        return latestPostTime;
    }

    public void setLatestPostTime(long postTime) {
        latestPostTime = postTime;
    }
}
