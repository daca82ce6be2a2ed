/*
 * Reloads the setting screen's app list when a setting-change broadcast names the screen's widget
 * id, then passes the list to the renderer and redraws the preview.
 */
package com.model.creative.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;

final class SettingChangeReceiver extends BroadcastReceiver {

    final FreeStyleSettingActivity activity;

    SettingChangeReceiver(FreeStyleSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (TextUtils.equals(intent.getAction(), "com.model.creative..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE")) {
            // The -1 default never matches, because the activity registers this receiver only when
            // appWidgetId >= 0.
            if (intent.getIntExtra("intent_widget_id", -1) == activity.appWidgetId) {
                activity.appInfos
                        = FreeStyleWidgetKeys.getAppInfos(activity, activity.appWidgetId, true);
                activity.shapeStyle
                        .setAppInfos(activity.appInfos);
                activity.shapeView.refresh();
                activity.shapeView.invalidate();
            }
        }
    }
}
