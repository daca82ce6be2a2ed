/*
 * A lazily made singleton that reads the default preferences once, on the first getInstance. Later
 * changes to those preferences are not seen by the instance it returns.
 */
package com.model.creative.sidebar;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The sidebar window's settings, read from the default preferences: its side (0 = right), dim and
 * slide animation.
 */
public final class SidebarSettings {
    private static SidebarSettings sInstance;

    public boolean dimBehind;
    public float dimAmount;
    public int position;
    public boolean animationEnabled;
    public boolean pendingActionDisabled;

    private SidebarSettings(Context context) {
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        dimBehind = p.getBoolean("pref_sidebar_dim_behind", true);
        // Stored as a whole percent and kept as a fraction: the default 30 becomes 0.3.
        dimAmount = p.getInt("pref_sidebar_dim_amount", 30) / 100F;
        position = p.getInt("pref_sidebar_position", 0);
        animationEnabled = p.getBoolean("pref_sidebar_animation", true);
        pendingActionDisabled = p.getBoolean("pref_sidebar_pending_action_disabled", false);
    }

    public static synchronized SidebarSettings getInstance(Context context) {
        if (sInstance == null) {
            // Keeps the application context rather than whatever context the caller passed.
            sInstance = new SidebarSettings(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Four fifths of the screen's shorter side. */
    public int getSidebarWidth(Context context) {
        android.util.DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For example, a 1080x2400 screen gives 1080 * 4 / 5 = 864 px, in integer arithmetic.
        return Math.min(dm.widthPixels, dm.heightPixels) * 4 / 5;
    }
}
