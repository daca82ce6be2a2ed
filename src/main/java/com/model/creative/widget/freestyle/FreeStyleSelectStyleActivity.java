/*
 * Lets the user pick one of two widget shapes for a widget id and, once the setting screen reports
 * success, broadcasts a create action for that id. A style click opens FreeStyleSettingActivity
 * for a result, with the widget id as the request code, so onActivityResult matches on that id.
 * The launcher reference and restore flag are static: start sets them and onDestroy reads them. On
 * destroy, if no widget was created and restore was requested, the launcher is asked to show its
 * widgets view again.
 */
package com.model.creative.widget.freestyle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.R;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.WeakReference;

public class FreeStyleSelectStyleActivity extends Activity {

    /**
     * Stays -1 when the extra is absent; it doubles as the request code that onActivityResult
     * compares against.
     */
    int appWidgetId = -1;
    private boolean isNewWidget;
    /**
     * Set just before the create broadcast so onDestroy does not reopen the widgets view.
     */
    private boolean hasCreatedWidget = false;
    /**
     * the launcher that started this activity
     */
    private static WeakReference<Launcher> launcherRef;

    private View.OnClickListener styleClickListener = new StyleClickListener(this);

    /**
     * Static like launcherRef, so the last call to start decides for whichever instance is
     * destroyed next.
     */
    private static boolean shouldRestoreWidgets;

    /**
     * start style selection activity
     *
     * @param context     launcher context
     * @param widgetId    widget id
     * @param isNewWidget is a new widget or not
     * @param restore     whether to show the widgets view again when no widget was created
     */
    public static void start(Context context, int widgetId, boolean isNewWidget, boolean restore) {
        Intent intent = new Intent(context, FreeStyleSelectStyleActivity.class);
        intent.putExtra("appWidgetId", widgetId);
        intent.putExtra(FreeStyleWidgetKeys.EXTRA_IS_NEW_WIDGET, isNewWidget);
        context.startActivity(intent);
        // The context must be a Launcher or this cast throws; both statics are shared across
        // instances.
        launcherRef = new WeakReference<>((Launcher) context);
        shouldRestoreWidgets = restore;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result from the setting screen for this same widget id creates the
        // widget; other results just fall through to super.
        if (requestCode == appWidgetId && resultCode == RESULT_OK) {
            // create widget, send broadcast to host app
            Intent intent = new Intent("com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CREATE");
            intent.putExtra("appWidgetId", appWidgetId);
            intent.putExtra(FreeStyleWidgetKeys.EXTRA_IS_NEW_WIDGET, isNewWidget);
            // Must be set before finish so the coming onDestroy sees the widget as created.
            hasCreatedWidget = true;
            sendBroadcast(intent);
            // the configuration widget done, should finish
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appWidgetId = getIntent().getIntExtra("appWidgetId", -1);
        isNewWidget = getIntent().getBooleanExtra(FreeStyleWidgetKeys.EXTRA_IS_NEW_WIDGET, false);

        setContentView(R.layout.freestyle_widget_select_style);

        View ringStyle = findViewById(R.id.ring_style);
        View heartStyle = findViewById(R.id.heart_style);

        ringStyle.setOnClickListener(styleClickListener);
        heartStyle.setOnClickListener(styleClickListener);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference may be null if the activity was never launched through start, or cleared
        // if the Launcher was collected.
        if (launcherRef != null && launcherRef.get() != null) {
            if (!hasCreatedWidget && shouldRestoreWidgets) {
                launcherRef.get().showWidgetsView(true);
            }
            // Cleared once it is used, so a later instance does nothing until start is called
            // again.
            launcherRef.clear();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Analytics page tracking relies on onPause and onResume being called in pairs.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }
}
