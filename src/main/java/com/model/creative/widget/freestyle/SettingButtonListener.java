/*
 * Handles OK and Cancel on the setting screen and finishes the activity after either click. OK
 * saves, then returns RESULT_OK to the caller or broadcasts a widget change carrying the widget
 * id.
 */
package com.model.creative.widget.freestyle;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.model.creative.launcher.R;

final class SettingButtonListener implements View.OnClickListener {

    final FreeStyleSettingActivity activity;

    SettingButtonListener(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.ok) {
            activity.saveSettings();
            if (activity.returnResult) {
                // The caller is the select-style screen, whose onActivityResult then broadcasts
                // widget creation.
                activity.setResult(Activity.RESULT_OK);
            } else {
                Intent brc = new Intent(
                        "com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE");
                // WidgetChangeReceiver compares this id with its host view's widgetId.
                brc.putExtra("intent_widget_id", activity.appWidgetId);
                activity.sendBroadcast(brc);
            }
        }
        activity.finish();
    }
}
