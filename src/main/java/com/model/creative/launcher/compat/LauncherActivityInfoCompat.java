/*
 * Wraps a ResolveInfo for one launcher activity and loads its details from the package manager on
 * demand. The label and icon are loaded anew on every call and the install time is looked up each
 * time, while the component name is fixed at construction.
 */
package com.model.creative.launcher.compat;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * One launchable activity, as the package manager resolves it.
 */
public class LauncherActivityInfoCompat {
    private final PackageManager mPm;
    private final ResolveInfo mResolveInfo;
    private final ActivityInfo mActivityInfo;
    private final ComponentName mComponentName;

    /**
     * Package-private, so LauncherAppsCompat builds these from its query results;
     * info.activityInfo must be non-null.
     */
    LauncherActivityInfoCompat(Context context, ResolveInfo info) {
        mPm = context.getPackageManager();
        mResolveInfo = info;
        mActivityInfo = info.activityInfo;
        mComponentName = new ComponentName(mActivityInfo.packageName, mActivityInfo.name);
    }

    public ComponentName getComponentName() {
        return mComponentName;
    }

    /**
     * Always the current process's user, whatever user the activity was queried for.
     */
    public UserHandleCompat getUser() {
        return UserHandleCompat.myUserHandle();
    }

    public CharSequence getLabel() {
        return mResolveInfo.loadLabel(mPm);
    }

    /**
     * The activity's icon at the given density when its package has one for it, otherwise the
     * icon the package manager loads, otherwise the system's default activity icon.
     */
    public Drawable getIcon(int density) {
        int iconRes = mResolveInfo.getIconResource();
        Drawable icon = null;
        // A density of 0, or an activity without its own icon resource, skips straight to
        // loadIcon.
        if (density != 0 && iconRes != 0) {
            try {
                Resources resources = mPm.getResourcesForApplication(mActivityInfo.applicationInfo);
                // Either lookup failing leaves icon null, so the fallbacks below take over.
                icon = resources.getDrawableForDensity(iconRes, density, null);
            } catch (PackageManager.NameNotFoundException | Resources.NotFoundException e) {
            }
        }
        if (icon == null) {
            icon = mResolveInfo.loadIcon(mPm);
        }
        if (icon == null) {
            icon = mPm.getDefaultActivityIcon();
        }
        return icon;
    }

    public ApplicationInfo getApplicationInfo() {
        return mActivityInfo.applicationInfo;
    }

    /** When the package was first installed, 0 if the package manager no longer knows it. */
    public long getFirstInstallTime() {
        try {
            // Flags 0, since only the basic package info is needed for firstInstallTime.
            return mPm.getPackageInfo(mActivityInfo.packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
