/*
 * Each attach throws away the old content and adds a fresh vertical LinearLayout. It then walks
 * the application's launcher list from the end, and the first Launcher that is still referenced
 * and not destroyed adds the sidebar widgets into that column.
 */
package com.model.creative.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.model.creative.launcher.Launcher;
import com.model.creative.launcher.LauncherApplication;
import com.model.creative.slidingmenu.lib.SidebarLayoutCustom;

/**
 * The sidebar window's scrolling list: the sidebar widgets in the saved order, made again each
 * time the window shows. They are the Launcher's widgets, made with the newest one still alive.
 */
public class SampleListView extends ScrollView {
    public SampleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // ScrollView accepts only one direct child, so the old column must go before a new one is
        // added on re-attach.
        removeAllViews();
        LinearLayout column = new LinearLayout(getContext());
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        LauncherApplication app = (LauncherApplication) getContext().getApplicationContext();
        for (int i = app.mLauncherList.size() - 1; i >= 0; i--) {
            Launcher launcher = app.mLauncherList.get(i).get();
            if (launcher != null && !launcher.isDestroyed()) {
                SidebarLayoutCustom.addWidgets(launcher, column);
                // Stops at the first live launcher; if none is alive, the column stays empty.
                return;
            }
        }
    }
}
