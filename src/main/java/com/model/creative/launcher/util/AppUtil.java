package com.model.creative.launcher.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;

public final class AppUtil {

    /** This package's versionCode, or 0 when the package cannot be read. */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /**
     * True when the version recorded at first install ("key_default_primary_version", written by
     * LauncherApplication on a new install) is older than the running one. A user who installed
     * before that key was written has 0 there and counts as old too.
     */
    public static boolean isOldUser(Context context) {
        int primaryVersion = PreferenceManager.getDefaultSharedPreferences(context)
                .getInt("key_default_primary_version", 0);
        return primaryVersion < getVersionCode(context);
    }

    /** Records the version code now running, for a user who came from an older version. */
    public static void setCurrentVersion(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putInt("key_current_version", getVersionCode(context)).apply();
    }

    /** True only after a prime purchase has set the "prime" flag. */
    public static boolean isPrimeUser(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("prime", false);
    }
}
