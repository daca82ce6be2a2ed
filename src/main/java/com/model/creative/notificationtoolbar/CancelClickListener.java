/*
 * Closes the toolbar configuration screen without saving anything, by finishing the activity's
 * context; the cast requires that context to be an Activity.
 */
package com.model.creative.notificationtoolbar;

import android.app.Activity;
import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    // Enclosing class
    private final NotificationToolbarMoreActivity activity;

    CancelClickListener(NotificationToolbarMoreActivity activity) {
        this.activity = activity;
    }

    // Cancel toolbar configuration
    @Override
    public void onClick(View view) {
        ((Activity) activity.context).finish();
    }
}
