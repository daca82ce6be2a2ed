/*
 * A mutable holder of one count, which FolderBadgeInfo builds on by summing counts.
 */
package com.model.creative.launcher.notificationbadge.badge;

/**
 * The badge of an app: how many notifications it has showing.
 */
public class BadgeInfo {
    private int mNotificationCount;

    public void setNotificationCount(int count) {
        mNotificationCount = count;
    }

    public int getNotificationCount() {
        return mNotificationCount;
    }
}
