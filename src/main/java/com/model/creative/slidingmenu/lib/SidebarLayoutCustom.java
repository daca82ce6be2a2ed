package com.model.creative.slidingmenu.lib;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * The side menu's content in the iOS build: a column of sidebar widgets that fades in as the
 * menu slides open.
 */
public class SidebarLayoutCustom extends LinearLayout {
    public SidebarLayoutCustom(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /** The menu finished opening. */
    public final void a() {
        setAlpha(1F);
    }

    /** The menu moved: f is the content's offset in pixels. */
    public final void a(float f) {
        int width = getWidth();
        setAlpha(width == 0 ? 1F : Math.min(1F, Math.abs(f) / width));
    }
}
