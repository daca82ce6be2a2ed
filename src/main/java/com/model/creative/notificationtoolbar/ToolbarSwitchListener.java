/*
 * Turns the notification toolbar on or off from a switch: it sends a request to the launcher
 * service, stores the new enabled flag and broadcasts that the toolbar changed.
 */
package com.model.creative.notificationtoolbar;

import android.content.Intent;
import android.widget.CompoundButton;

import com.model.creative.launcher.LauncherService;
import com.model.creative.launcher.setting.data.SettingData;

final class ToolbarSwitchListener implements CompoundButton.OnCheckedChangeListener {

    // Enclosing class
    private final NotificationToolbarMoreActivity activity;

    ToolbarSwitchListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    // Toggle setting
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked sends operation 100 and unchecked sends 101. Both requests use the same action
        // and differ only in this extra.
        if (isChecked) {
            activity.startService(new Intent(activity, LauncherService.class)
                    .setAction("com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR")
                    .putExtra("extra_tools_notify_operation", 100));
        } else {
            activity.startService(new Intent(activity, LauncherService.class)
                    .setAction("com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR")
                    .putExtra("extra_tools_notify_operation", 101));
        }
        // The flag is saved after the service request and before the broadcast, so the stored
        // value already matches when the change broadcast goes out.
        SettingData.setCommonEnableNotificationToolbar(activity.context, isChecked);
        activity.sendBroadcast(new Intent(NotificationToolbarMoreActivity.ACTION_NOTIFICATION_TOOLBAR_CHANGED));
    }

}
