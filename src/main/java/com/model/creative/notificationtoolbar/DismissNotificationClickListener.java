/*
 * Click handler that dismisses every notification in the expanded group. It removes that group
 * from the adapter's list, cancels each of its notifications through the listener service, and
 * then refreshes the adapter. On API 21 and up, cancelling uses the notification key; on API 19
 * and 20 it uses package, tag and id.
 */
package com.model.creative.notificationtoolbar;

import android.os.Build;
import android.service.notification.StatusBarNotification;
import android.view.View;

import com.model.creative.launcher.notificationbadge.ShowBadgeListenerService;

final class DismissNotificationClickListener implements View.OnClickListener {
    DismissNotificationClickListener(NotificationAdapter.ClearViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // -1 means no group is expanded, and the size check keeps remove inside the bounds of
        // groups.
        if (holder.adapter.expandedGroup != -1 && holder.adapter.groups.size() > holder.adapter.expandedGroup) {
            try {
                // The group leaves the list before any cancel runs, so it stays removed even if a
                // cancel throws partway through.
                for (StatusBarNotification notification : holder.adapter.groups.remove(holder.adapter.expandedGroup).getNotifications()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && ShowBadgeListenerService.myService != null)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
                            ShowBadgeListenerService.myService.cancelNotification(notification.getKey());
                        else
                            ShowBadgeListenerService.myService.cancelNotification(notification.getPackageName(), notification.getTag(), notification.getId());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The refresh runs even after a caught exception, but only when there was an expanded
            // group to dismiss.
            holder.adapter.refresh();
        }
    }

    final NotificationAdapter.ClearViewHolder holder;
    final NotificationAdapter outer;
}
