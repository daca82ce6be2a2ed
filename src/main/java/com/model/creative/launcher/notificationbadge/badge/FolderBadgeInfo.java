/*
 * Adds app counts into the inherited count. Nothing here lowers it, so a recount needs a new
 * instance.
 */
package com.model.creative.launcher.notificationbadge.badge;

/**
 * The badge of a folder: the sum of its apps' notification counts.
 */
public class FolderBadgeInfo extends BadgeInfo {

    /** Adds the app's count; an app without a badge (null) adds nothing. */
    public void addBadgeInfo(BadgeInfo badgeInfo) {
        if (badgeInfo != null) {
            setNotificationCount(getNotificationCount() + badgeInfo.getNotificationCount());
        }
    }

    public boolean hasBadge() {
        // A folder whose apps all have a count of zero, or no badge, has no badge.
        return getNotificationCount() > 0;
    }
}
