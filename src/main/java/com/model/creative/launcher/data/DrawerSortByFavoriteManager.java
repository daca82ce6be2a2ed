/*
 * Uses two preference files keyed by ComponentName.flattenToString: one holds an int launch count,
 * the other the last launch time in milliseconds. onAppLaunched updates both, the getters read
 * them with 0 for unknown apps, and getRecentsFavoriteList ranks the counts file.
 */
package com.model.creative.launcher.data;

import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Keeps how often and when each drawer app is launched, so the drawer can be sorted by use and
 * unused apps found. Both live in their own SharedPreferences files, keyed by component.
 */
public final class DrawerSortByFavoriteManager {
    private static DrawerSortByFavoriteManager sInstance;

    private final Context mContext;
    private final SharedPreferences mLaunchCounts;
    private final SharedPreferences mLastLaunches;

    private DrawerSortByFavoriteManager(Context context) {
        mContext = context;
        mLaunchCounts = context.getSharedPreferences("drawer_sort_by_favorite", Context.MODE_PRIVATE);
        mLastLaunches = context.getSharedPreferences("drawer_last_launch", Context.MODE_PRIVATE);
    }

    public static synchronized DrawerSortByFavoriteManager getInstance(Context context) {
        // One per application: a new application (a new process) counts in its own preferences.
        if (sInstance == null || sInstance.mContext != context.getApplicationContext()) {
            sInstance = new DrawerSortByFavoriteManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Counts one launch of the app. */
    public void onAppLaunched(ComponentName cn) {
        String key = cn.flattenToString();
        // Reads, adds one and writes, so a count of 4 becomes 5. apply writes in the background,
        // but the in-memory value updates at once, so the next read sees it.
        mLaunchCounts.edit().putInt(key, mLaunchCounts.getInt(key, 0) + 1).apply();
        mLastLaunches.edit().putLong(key, System.currentTimeMillis()).apply();
    }

    public int getLaunchCount(ComponentName cn) {
        return mLaunchCounts.getInt(cn.flattenToString(), 0);
    }

    /** When the app was last launched (System.currentTimeMillis), 0 when never. */
    public long getLastLaunchTime(ComponentName cn) {
        return mLastLaunches.getLong(cn.flattenToString(), 0);
    }

    /**
     * The launched apps' components (ComponentName.flattenToString), most launched first; at most
     * max of them, all when max is negative.
     */
    public List<String> getRecentsFavoriteList(int max) {
        // Copied into a list, since the map from getAll must not be changed. Every value is an
        // Integer written by onAppLaunched, which the casts below rely on.
        ArrayList<Map.Entry<String, ?>> counts = new ArrayList<Map.Entry<String, ?>>(mLaunchCounts.getAll().entrySet());
        // Sorted descending by count; the sort is stable, so equal counts keep the order getAll
        // gave, which is not defined.
        counts.sort((a, b) -> Integer.compare((Integer) b.getValue(), (Integer) a.getValue()));
        ArrayList<String> list = new ArrayList<String>();
        for (Map.Entry<String, ?> entry : counts) {
            // With counts 9, 5, 5, 2 and max 2, the key with 9 and one key with 5 come back; max 0
            // gives an empty list.
            if (max >= 0 && list.size() >= max) {
                break;
            }
            list.add(entry.getKey());
        }
        return list;
    }
}
