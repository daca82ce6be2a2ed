package com.model.creative.launcher.data;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps how often each drawer app is launched, so the drawer can be sorted by use. The counts
 * live in their own SharedPreferences file, keyed by component.
 */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;

    private final SharedPreferences mLaunchCounts;

    private DrawerSortByFavoriteManager(Context context) {
        mLaunchCounts = context.getSharedPreferences("drawer_sort_by_favorite", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }
}
