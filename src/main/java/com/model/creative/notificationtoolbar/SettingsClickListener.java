/*
 * Collapses the notification center and then opens the system notification listener settings
 * screen.
 */
package com.model.creative.notificationtoolbar;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.model.creative.launcher.Utilities;

final class SettingsClickListener implements View.OnClickListener {

    // Enclosing class
    private final NotificationCenterView centerView;

    SettingsClickListener(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void onClick(View view) {
        centerView.setExpanded(false);
        // Before Lollipop only the collapse happens. The activity starts only if something
        // resolves the intent, and NEW_TASK is added because the start comes from a view's context
        // rather than an Activity known to the code.
        if (Utilities.ATLEAST_LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            if (intent.resolveActivity(centerView.getContext().getPackageManager()) != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                centerView.getContext().startActivity(intent);
            }
        }
    }

}
