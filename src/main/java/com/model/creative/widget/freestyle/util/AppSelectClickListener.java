/*
 * Handles taps on a free-style widget's app slots according to the owner's mode. In mode 0 every
 * tap opens the app picker with the setting-change action. In mode 1 a tap starts the app stored
 * in the tapped view's tag, or opens the picker with the widget-change action when the slot has no
 * app. The picker receives the owner's context, widget id, the tapped view's id, its items and its
 * temp-app flag.
 */
package com.model.creative.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.model.creative.launcher.AppsSelectActivity;

import java.util.ArrayList;

/**
 * 选择应用点击监听
 * 
 */
final class AppSelectClickListener implements View.OnClickListener {

    /**
     * The owner's mode, context, widget id and items are read on each click, so changes to them
     * apply to the next tap.
     */
    final FreeStyleWidgetView mOwner;
    
    AppSelectClickListener(FreeStyleWidgetView owner) {
        this.mOwner = owner;}
    public void onClick(View view) {
        // The tapped view's id is forwarded to the picker to identify the slot.
        final int viewId = view.getId();
        
        // Any mode other than 0 or 1 makes the tap do nothing.
        switch(mOwner.mode) {
        case 0:
            // 打开选择应用界面
            AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(mOwner.context, mOwner.appWidgetId, 
                    viewId, "com.model.creative..kkwidget.ACTION_FREE_STYLE_SETTING_CHANGE", (ArrayList) mOwner.items, mOwner.useTempAppInfos);
            break;
        case 1:
            // The tag must be a ComponentName or null; a tag of any other type throws
            // ClassCastException here.
            final ComponentName appName = (ComponentName)view.getTag();
            if (appName != null) {
                // 运行APP
                Intent intent = new Intent();
                // NEW_TASK is required when starting an activity from a context that is not an
                // Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(Intent.ACTION_MAIN);
                intent.setComponent(appName);
                // If the app is missing, startActivity throws; the exception is swallowed, so the
                // tap does nothing.
                try {
                    mOwner.context.startActivity(intent);
                } catch (Exception e) {
                    // Ignore
                }
            } else {
                // 打开选择应用界面
                AppsSelectActivity.startAppsSelectActivityByFreeStyleWidget(mOwner.context, mOwner.appWidgetId, 
                        viewId, "com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE", (ArrayList) mOwner.items, mOwner.useTempAppInfos);
            }
            break;
        }
    }
}
