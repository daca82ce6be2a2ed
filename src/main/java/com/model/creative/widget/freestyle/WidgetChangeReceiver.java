/*
 * Sends widget-change broadcasts to one host view. Other actions and other widget ids are ignored.
 * A view without a loaded style is rebuilt, and any other view is refreshed from stored settings.
 */
package com.model.creative.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

final class WidgetChangeReceiver extends BroadcastReceiver {

    final FreeStyleWidgetHostView widget;

    WidgetChangeReceiver(FreeStyleWidgetHostView hostView) {
        widget = hostView;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null
                || !TextUtils.equals(intent.getAction(),
                "com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE")) {
            return;
        }
        if (widget.widgetId != intent.getIntExtra("intent_widget_id", -1)) {
            return;
        }
        // Style is null when the stored code wasn't recognized at load time; rebuilding picks up a
        // style saved since then.
        if (widget.style == null
                || widget.shapeView == null) {
            widget.initView(widget.widgetId);
        } else {
            widget.refreshWidget();
        }
    }
}
