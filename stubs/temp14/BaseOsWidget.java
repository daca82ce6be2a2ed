// TEMP placeholder, owned by #9 (kept out of its package folder so the build takes it over the first commit's BaseOsWidget, which #9 brings in; drop this file at the merge)
package com.model.creative.widget;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.setting.data.SettingData;

public class BaseOsWidget extends FrameLayout {
    protected OSWidgetContainer widgetContainer;
    protected View bubbleIcon;
    public Launcher launcher;
    protected boolean nightMode;

    public BaseOsWidget(Context context) {
        super(context);
        launcher = (Launcher) context;
        setupViews();
    }

    protected void setupViews() {
        bubbleIcon = new View(getContext());
        addView(bubbleIcon, new LayoutParams(0, 0));
        widgetContainer = new OSWidgetContainer(getContext());
        addView(widgetContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public String getTitle() {
        return "Basic Widget";
    }

    public void refresh() {
    }

    public void updateNightMode() {
        nightMode = SettingData.getNightModeEnable(launcher);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateNightMode();
    }
}
