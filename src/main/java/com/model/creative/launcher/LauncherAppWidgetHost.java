/*
 * Hosts the launcher's system widgets under the fixed host id 1024, which is passed to
 * AppWidgetHost.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetHost;
import android.content.Context;

/**
 * The launcher's widget host.
 */
public class LauncherAppWidgetHost extends AppWidgetHost {
    static final int APPWIDGET_HOST_ID = 1024;

    LauncherAppWidgetHost(Context context) {
        super(context, APPWIDGET_HOST_ID);
    }
}
