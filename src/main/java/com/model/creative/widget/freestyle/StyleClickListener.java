/*
 * Opens the setting screen for the clicked shape, passing the view id so startWithStyle can pick
 * the style and use the widget id as the request code.
 */
package com.model.creative.widget.freestyle;

import android.view.View;

final class StyleClickListener implements View.OnClickListener {

    final FreeStyleSelectStyleActivity activity;

    StyleClickListener(FreeStyleSelectStyleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        FreeStyleSettingActivity.startWithStyle(activity, activity.appWidgetId, view.getId());
    }
}
