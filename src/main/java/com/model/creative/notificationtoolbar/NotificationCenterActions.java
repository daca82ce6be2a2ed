/*
 * Implements the callbacks the notification center list uses: scrolling the list, opening and
 * cancelling a tapped notification, and painting a blur background onto a BlurView. Each reads its
 * state from the shared NotificationCenterView, such as its recyclerView, blurProvider and
 * resources.
 */
package com.model.creative.notificationtoolbar;

import android.app.PendingIntent;
import android.service.notification.StatusBarNotification;

import com.model.creative.launcher.R;
import com.model.creative.launcher.Utilities;
import com.model.creative.launcher.blur.BlurView;
import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class NotificationCenterActions implements NotificationCenterListener {

    private final NotificationCenterView centerView;

    NotificationCenterActions(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void scrollTo(int position) {
        // The guard lets a scroll request arrive before the list exists without a null
        // dereference.
        if (centerView.recyclerView != null) {
            centerView.recyclerView.scrollToPosition(position);
        }
    }

    // Open a notification's content intent, collapse the view and cancel the notification
    @Override
    public void dismissNotification(final StatusBarNotification notif) {
        // Order matters: the content intent is sent first, then the center collapses, then the
        // notification is removed through the listener service. Any failure, such as a cancelled
        // PendingIntent or an absent service instance, is only logged, and the later steps are
        // skipped.
        try { // Send the content intent
            if (Utilities.ATLEAST_KITKAT) {
                if (notif.getNotification().contentIntent != null) {
                    PendingIntent pi = notif.getNotification().contentIntent;
                    pi.send();
                }
            }
            centerView.setExpanded(false);
            // Lollipop and later cancel by the notification key, and KitKat cancels by package,
            // tag and id. Older versions cancel nothing.
            if (Utilities.ATLEAST_LOLLIPOP) { // Cancel
                ShowBadgeListenerService.myService.cancelNotification(notif.getKey());
            } else if (Utilities.ATLEAST_KITKAT) {
                ShowBadgeListenerService.myService.cancelNotification(notif.getPackageName(), notif.getTag(), notif.getId());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // Apply blur on view
    @Override
    public void applyBlur(BlurView blurView) {
        // Uses the same corner radius as the pre-draw blur pass, so both produce matching rounded
        // corners.
        int cornerRadius = centerView.getResources().getDimensionPixelSize(R.dimen.widget_background_corner);
        blurView.createBlurDrawable(centerView.blurProvider, cornerRadius);
    }
}
