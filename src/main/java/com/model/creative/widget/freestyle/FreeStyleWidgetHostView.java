/*
 * A launcher host view that draws a free-style widget from its stored settings. The constructor
 * registers a WidgetChangeReceiver, inflates the layout and loads the renderer chosen by the
 * stored style code. refreshWidget then reads the count, name flag, app list and size again and
 * passes them to the renderer and ShapeView. receiverRegistered tracks the registration, so
 * attaching registers again only after a detach removed it.
 */
package com.model.creative.widget.freestyle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.view.LayoutInflater;

import com.model.creative.launcher.LauncherKKWidgetHostView;
import com.model.creative.launcher.R;
import com.model.creative.widget.freestyle.util.FreeStyleAppInfo;
import com.model.creative.widget.freestyle.util.FreeStyleViewFactory;
import com.model.creative.widget.freestyle.util.FreeStyleWidgetKeys;
import com.model.creative.widget.freestyle.util.ShapeView;

import java.util.List;

public final class FreeStyleWidgetHostView extends LauncherKKWidgetHostView {

    private BroadcastReceiver changeReceiver = new WidgetChangeReceiver(this);
    /**
     * True right after construction, so the first attach does not register a second time.
     */
    private boolean receiverRegistered;

    /*package*/ ShapeView.ShapeRenderer style;
    /*package*/ ShapeView shapeView;

    /*package*/ int widgetId;
    private int appCount;
    private boolean showAppName;
    private List<FreeStyleAppInfo> appInfos;
    private int widgetSize;

    /**
     * create free style widget view.
     *
     * @param context  context
     * @param widgetId widget id
     */
    public FreeStyleWidgetHostView(Context context, int widgetId) {
        super(context);
        context.registerReceiver(changeReceiver,
                new IntentFilter("com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
        receiverRegistered = true;
        initView(widgetId);
    }

    /**
     * Called by the constructor and by WidgetChangeReceiver when no style is loaded. Each call
     * inflates the layout into this view and looks up shapeView again.
     */
    final void initView(int widgetId) {
        LayoutInflater.from(getContext()).inflate(R.layout.freestyle_widget_view, this, true);
        shapeView = (ShapeView) findViewById(R.id.shape);
        loadStyle(widgetId);
    }

    /**
     * refresh widget.
     */
    public final void refreshWidget() {
        // Does nothing until loadStyle has found a style for a positive widget id.
        if (style == null || shapeView == null || widgetId <= 0) {
            return;
        }
        appCount = FreeStyleWidgetKeys.getAppCount(getContext(), widgetId);
        showAppName = FreeStyleWidgetKeys.isShowAppName(getContext(), widgetId);
        appInfos = FreeStyleWidgetKeys.getAppInfos(getContext(), widgetId, false);
        widgetSize = FreeStyleWidgetKeys.getWidgetSize(getContext(), widgetId);
        style.setAppCount(appCount);
        style.setAppInfos(appInfos);
        style.setShowAppName(showAppName);
        // Stored percent to scale, e.g. 75 becomes 0.75.
        shapeView.setScale(widgetSize / 100.0f);
        shapeView.refresh();
        shapeView.invalidate();
    }

    private void loadStyle(int widgetId) {
        // The id is kept even when no style is found, so WidgetChangeReceiver can still match
        // broadcasts and retry.
        this.widgetId = widgetId;
        int selectStyle = FreeStyleWidgetKeys.getStyle(getContext(), widgetId);
        // Same code-to-style mapping as FreeStyleSettingActivity; any other code leaves style
        // null.
        switch (selectStyle) {
            case 102:
                style = FreeStyleViewFactory.create(getContext(), 1);
                break;
            case 101:
                style = FreeStyleViewFactory.create(getContext(), 0);
                break;
            default:
                break;
        }
        if (style != null) {
            style.setWidgetId(widgetId);
            // The renderer gets its id and init call before it is handed to shapeView and
            // refreshed.
            style.init();
        } else {
            return;
        }
        shapeView.setRenderer(style);
        refreshWidget();
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration already happened in the constructor or an earlier attach.
        if (receiverRegistered) {
            return;
        }
        // Failures are swallowed and the flag stays false, so the next attach tries again.
        try {
            getContext().registerReceiver(changeReceiver,
                    new IntentFilter("com.model.creative..kkwidget.ACTION_FREE_STYLE_WIDGET_CHANGE"));
            receiverRegistered = true;
        } catch (Exception e) {
            // no op
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Unregistration is always attempted and errors are ignored; the flag is reset so a
            // later attach registers again.
            getContext().unregisterReceiver(changeReceiver);
        } catch (Exception e) {
            // no op
        }
        receiverRegistered = false;
    }
}
