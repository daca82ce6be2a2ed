/*
 * Saves the five chosen toolbar tools as one setting, asks the launcher service to refresh the
 * toolbar if it is enabled, and closes the screen.
 */
package com.model.creative.notificationtoolbar;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.model.creative.launcher.LauncherService;
import com.model.creative.launcher.setting.data.SettingData;

final class ToolbarSaveClickListener implements View.OnClickListener {

    // Enclosing class
    private final NotificationToolbarMoreActivity activity;

    ToolbarSaveClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Join the selected tools with ";"
        StringBuffer stringBuffer = new StringBuffer();
        // The order is fixed from the first to the fifth key, each followed by ";". Example: tools
        // a, b, c, d and e give "a;b;c;d;e;" with a trailing separator, and a missing key is
        // appended as the text "null".
        stringBuffer.append(activity.selectedTools.get(NotificationToolbarMoreActivity.FIRST_TOOL_KEY) + ";");
        stringBuffer.append(activity.selectedTools.get(NotificationToolbarMoreActivity.SECOND_TOOL_KEY) + ";");
        stringBuffer.append(activity.selectedTools.get(NotificationToolbarMoreActivity.THIRD_TOOL_KEY) + ";");
        stringBuffer.append(activity.selectedTools.get(NotificationToolbarMoreActivity.FOURTH_TOOL_KEY) + ";");
        stringBuffer.append(activity.selectedTools.get(NotificationToolbarMoreActivity.FIFTH_TOOL_KEY) + ";");

        // The setting is written whether or not the toolbar is enabled. Only the service request
        // below depends on the enabled flag.
        SettingData.setNotificationToolbarMore(activity.context, stringBuffer.toString());
        // Operation 100 is the same request ToolbarSwitchListener sends when the toolbar is
        // switched on.
        if (SettingData.getCommonEnableNotificationToolbar(activity.context)) {
            activity.startService(new Intent(activity, LauncherService.class)
                    .setAction("com.model.creative.launcher.ACTION_NOTIFICATION_TOOLBAR")
                    .putExtra("extra_tools_notify_operation", 100));
        }
        ((Activity) activity.context).finish();
    }
}
