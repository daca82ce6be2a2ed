/*
 * Queries the package manager for launchable activities and wraps each result in a
 * LauncherActivityInfoCompat that shares the application context. getInstance keeps one instance
 * per application context.
 */
package com.model.creative.launcher.compat;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The launchable activities (ACTION_MAIN with CATEGORY_LAUNCHER) the package manager knows.
 */
public class LauncherAppsCompat {
    /**
     * Guards sInstance; it is a private lock object, so outside code can't hold it.
     */
    private static final Object sInstanceLock = new Object();
    private static LauncherAppsCompat sInstance;

    private final Context mContext;
    private final PackageManager mPm;

    public static LauncherAppsCompat getInstance(Context context) {
        synchronized (sInstanceLock) {
            // Compared by identity against the stored context; both sides are application
            // contexts.
            Context appContext = context.getApplicationContext();
            // One per application: a host that starts a new application gets a new one.
            if (sInstance == null || sInstance.mContext != appContext) {
                sInstance = new LauncherAppsCompat(appContext);
            }
            return sInstance;
        }
    }

    private LauncherAppsCompat(Context context) {
        mContext = context;
        mPm = context.getPackageManager();
    }

    /**
     * The launchable activities of one package, or of every package when packageName is null.
     */
    public List<LauncherActivityInfoCompat> getActivityList(String packageName, UserHandleCompat user) {
        // No data URI, so only the action and the category filter the activities.
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        // A null package leaves the intent unrestricted, which is how getActivityList(null, ...)
        // covers every package.
        mainIntent.setPackage(packageName);
        List<ResolveInfo> infos = mPm.queryIntentActivities(mainIntent, 0);
        // Sized to the results, with one wrapper per ResolveInfo in the package manager's order.
        List<LauncherActivityInfoCompat> list = new ArrayList<LauncherActivityInfoCompat>(infos.size());
        for (ResolveInfo info : infos) {
            list.add(new LauncherActivityInfoCompat(mContext, info));
        }
        return list;
    }

    /** The activity the intent starts, or null when nothing handles it. */
    public LauncherActivityInfoCompat resolveActivity(Intent intent, UserHandleCompat user) {
        ResolveInfo info = mPm.resolveActivity(intent, 0);
        // activityInfo is checked too, because the wrapper's constructor reads its package and
        // name.
        if (info != null && info.activityInfo != null) {
            return new LauncherActivityInfoCompat(mContext, info);
        }
        return null;
    }
}
