package com.model.creative.launcher.notificationbadge;

import android.service.notification.NotificationListenerService;

/**
 * Notification listener that feeds the launcher's unread badges.
 */
public class ShowBadgeListenerService extends NotificationListenerService {
}
