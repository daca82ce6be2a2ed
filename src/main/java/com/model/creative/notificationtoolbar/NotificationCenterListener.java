/*
 * Contract between the notification list and the panel hosting it: the list asks the panel to
 * scroll, to dismiss a notification and to apply a blur view, and a row tap defaults to dismissal.
 */
package com.model.creative.notificationtoolbar;

import android.service.notification.StatusBarNotification;

import com.model.creative.launcher.blur.BlurView;

/**
 * What the notification list asks of the panel that holds it.
 */
public interface NotificationCenterListener {
    /**
     * Asks the panel to bring this adapter position into view.
     */
    void scrollTo(int position);

    /** Opens the notification, collapses the panel and cancels the notification. */
    void dismissNotification(StatusBarNotification notification);

    void applyBlur(BlurView blurView);

    /** A tapped row: the same as dismissNotification. */
    default void onNotificationClick(StatusBarNotification notification) {
        dismissNotification(notification);
    }
}
