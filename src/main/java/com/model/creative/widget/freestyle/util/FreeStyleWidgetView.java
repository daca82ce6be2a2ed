/*
 * The base free style renderer, used for the ring and extended by the heart. ShapeView asks it for
 * the app count, a slot view for each index and each slot's point. Stored settings come in through
 * the setters, and init switches it from the setting screen to desktop mode. Each slot is a
 * TextView whose id is its index, showing the app placed at that position or the empty-slot icon.
 */
package com.model.creative.widget.freestyle.util;

import android.content.ComponentName;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.model.creative.launcher.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The ring style (101): the app slots sit on a circle, the first at the top.
 */
public class FreeStyleWidgetView implements ShapeView.ShapeRenderer {

    /** 0 in the setting screen, 1 on the desktop (after init) */
    int mode = 0;
    /** true while the picks go to the in-edit copy of the app list */
    boolean useTempAppInfos = true;
    final Context context;
    /**
     * Set through setWidgetId.
     */
    int appWidgetId;
    /**
     * Always a private copy; setAppInfos never keeps the caller's list.
     */
    List<FreeStyleAppInfo> items = new ArrayList<FreeStyleAppInfo>();
    private int appCount;
    private boolean showAppName;

    public FreeStyleWidgetView(Context context) {
        this.context = context;
    }

    @Override
    public int getStyleId() {
        return 101;
    }

    @Override
    public int getStyleConfig() {
        // This style stores its app count as its config.
        return appCount;
    }

    @Override
    public void setWidgetId(int widgetId) {
        appWidgetId = widgetId;
    }

    @Override
    public void init() {
        mode = 1;
        useTempAppInfos = false;
    }

    @Override
    public void setAppCount(int count) {
        appCount = count;
    }

    @Override
    public int getAppCount() {
        return appCount;
    }

    @Override
    public int getMinCount() {
        return 4;
    }

    @Override
    public int getMaxCount() {
        return 12;
    }

    @Override
    public int getCountSteps() {
        return 4;
    }

    @Override
    public void setShowAppName(boolean show) {
        showAppName = show;
    }

    @Override
    public void setAppInfos(List<FreeStyleAppInfo> infos) {
        // null gives an empty list, so createSlot's loop needs no check.
        items = infos == null ? new ArrayList<FreeStyleAppInfo>() : new ArrayList<FreeStyleAppInfo>(infos);
    }

    @Override
    public View createSlot(int index, int size) {
        TextView slot = new TextView(context);
        slot.setId(index);
        slot.setGravity(Gravity.CENTER_HORIZONTAL);
        slot.setSingleLine();
        slot.setTextSize(10);
        Drawable icon = context.getResources().getDrawable(R.drawable.freestyle_empty_slot);
        // If several entries share a position, the last one sets the tag, text and icon.
        for (FreeStyleAppInfo info : items) {
            if (info.position != index) continue;
            ComponentName cn = info.getComponent();
            // The tag carries the slot's ComponentName; empty slots have no tag.
            slot.setTag(cn);
            if (showAppName) slot.setText(info.label);
            try {
                icon = context.getPackageManager().getActivityIcon(cn);
            } catch (Exception e) {
                // an app gone since: its slot keeps the empty icon
            }
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set first; a size of 60
        // gives a 48 px square.
        icon.setBounds(0, 0, size * 4 / 5, size * 4 / 5);
        slot.setCompoundDrawables(null, icon, null, null);
        slot.setOnClickListener(new AppSelectClickListener(this));
        return slot;
    }

    @Override
    public PointF getSlotPoint(int index) {
        // -π/2 puts index 0 at the top. With 4 apps, index 1 is at angle 0, on the right at (1,
        // 0), and index 2 is at the bottom (0, 1), so slots go clockwise on screen. Math.max
        // guards a count of 0.
        double a = -Math.PI / 2 + 2 * Math.PI * index / Math.max(1, appCount);
        return new PointF((float) Math.cos(a), (float) Math.sin(a));
    }
}
