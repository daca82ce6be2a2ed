/*
 * Maps a clicked row's adapter position back to the notification it shows and passes that
 * notification to the adapter's listener. The expected layout is a leading row at position 0, then
 * the ungrouped notifications, then one more row, then one row per group. The expanded group's
 * notifications sit right after that group's row. Clicking a group row opens the group's first
 * notification, and clicking an expanded child opens that child.
 */
package com.model.creative.notificationtoolbar;

import android.service.notification.StatusBarNotification;
import android.view.View;

import java.util.ArrayList;

final class NotificationItemClickListener implements View.OnClickListener {
    NotificationItemClickListener(NotificationAdapter.NotificationViewHolder holder, NotificationAdapter outer) {
        this.holder = holder;
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        // Position 0 is the leading row and a negative position means no position, so both are
        // ignored.
        if(this.holder.getAdapterPosition() > 0) {
            try {
                int position = this.holder.getAdapterPosition();
                int index;
                int expandedEnd;
                if (position <= this.holder.adapter.notifications.size()) {
                    // Ungrouped rows are offset by the leading row: with 3 notifications,
                    // positions 1 to 3 map to indices 0 to 2.
                    index = position - 1;
                    if (this.holder.adapter.listener != null) {
                        this.holder.adapter.listener.onNotificationClick(this.holder.adapter.notifications.get(index));
                    }
                } else {
                    // an expanded group shows its children right after its own row
                    if (this.holder.adapter.expandedGroup != -1 && this.holder.adapter.groups.size() > this.holder.adapter.expandedGroup) {
                        int notificationCount = this.holder.adapter.notifications.size();
                        int expandedIndex = this.holder.adapter.expandedGroup;
                        // Here index is the position of the expanded group's own row. Example: 3
                        // notifications and expandedGroup 1 give 3 + 1 + 1 + 1 = 6. With 4
                        // children in that group, expandedEnd is 10.
                        index = notificationCount + 1 + 1 + expandedIndex;
                        expandedEnd = this.holder.adapter.groups.get(this.holder.adapter.expandedGroup).getNotificationCount() + index;
                        // Groups up to the expanded one, its own row included, keep the plain
                        // offset. A group row opens its first notification.
                        if (position <= index) {
                            index = position - 1;
                            // This covers groups up to and including the expanded one. Continuing
                            // the example, position 5 gives 5 - 1 - 3 - 1 = 0, which is group 0,
                            // and position 6 gives group 1.
                            index = index - this.holder.adapter.notifications.size() - 1;
                            if (this.holder.adapter.listener != null) {
                                this.holder.adapter.listener.onNotificationClick(this.holder.adapter.groups.get(index).getNotifications().get(0));
                            }
                        } else if (position > expandedEnd) {
                            index = position - 1;
                            // Rows after the children subtract the child count. Position 11 gives
                            // 11 - 1 - 3 - 1 - 4 = 2, which is group 2.
                            index = index - this.holder.adapter.notifications.size() - 1 - this.holder.adapter.groups.get(this.holder.adapter.expandedGroup).getNotificationCount();
                            if (this.holder.adapter.listener != null) {
                                this.holder.adapter.listener.onNotificationClick(this.holder.adapter.groups.get(index).getNotifications().get(0));
                            }
                        } else {
                            index = position - 1;
                            // Rows inside the expanded group map to its children. Position 7 gives
                            // 7 - 1 - 3 - 1 - 1 - 1 = 0, the first child.
                            index = index - this.holder.adapter.notifications.size() - 1 - this.holder.adapter.expandedGroup - 1;
                            if (this.holder.adapter.listener != null) {
                                NotificationCenterListener notificationCenterListener = this.holder.adapter.listener;
                                ArrayList<StatusBarNotification> group = this.holder.adapter.groups.get(this.holder.adapter.expandedGroup).getNotifications();
                                notificationCenterListener.onNotificationClick(group.get(index));
                            }
                        }
                        // Returning here skips the mapping below, which applies only when no group
                        // is expanded.
                        return;
                    }

                    index = position - 1;
                    // With no group expanded, each group row opens that group's first
                    // notification. Position 6 with 3 notifications gives 6 - 1 - 3 - 1 = 1, which
                    // is group 1.
                    index = index - this.holder.adapter.notifications.size() - 1;
                    if (this.holder.adapter.listener != null) {
                        this.holder.adapter.listener.onNotificationClick(this.holder.adapter.groups.get(index).getNotifications().get(0));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    final NotificationAdapter.NotificationViewHolder holder;
    final NotificationAdapter outer;
}
