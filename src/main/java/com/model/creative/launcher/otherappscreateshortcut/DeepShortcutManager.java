/*
 * Creates one instance on the application context when first asked. A shortcut is unpinned by
 * rewriting the package's whole pinned set: the pinned shortcuts are queried, the key's id is
 * dropped and the rest are pinned again, since pinShortcuts replaces the set for that package and
 * user.
 */
package com.model.creative.launcher.otherappscreateshortcut;

import android.content.Context;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

/**
 * Pins and unpins apps' shortcuts through LauncherApps (Android 7.1 on). Only the default home
 * app may do so; when the system refuses, nothing changes.
 */
public final class DeepShortcutManager {

    private static DeepShortcutManager sInstance;

    private final LauncherApps mLauncherApps;

    private DeepShortcutManager(Context context) {
        mLauncherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
    }

    public static synchronized DeepShortcutManager getInstance(Context context) {
        if (sInstance == null) {
            // The application context keeps the static instance from holding on to an activity.
            sInstance = new DeepShortcutManager(context.getApplicationContext());
        }
        return sInstance;
    }

    /** Keeps the package's other pinned shortcuts pinned and lets this one go. */
    public void unpinShortcut(ShortcutKey key) {
        // Below API 25 (Android 7.1) the shortcut APIs do not exist. The call is also skipped when
        // the service is missing or the key has no package.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1 || mLauncherApps == null
                || key.packageName == null) {
            return;
        }
        try {
            LauncherApps.ShortcutQuery query = new LauncherApps.ShortcutQuery();
            query.setPackage(key.packageName);
            query.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED);
            // The query uses the key's user, so another profile's pins are left as they are.
            List<ShortcutInfo> pinned = mLauncherApps.getShortcuts(query, key.user);
            List<String> pinnedIds = new ArrayList<String>();
            if (pinned != null) {
                for (ShortcutInfo shortcut : pinned) {
                    pinnedIds.add(shortcut.getId());
                }
            }
            // Removes by value, a String, not an index. An id that was not pinned leaves the list
            // as it was, and pinning that list again changes nothing.
            pinnedIds.remove(key.id);
            mLauncherApps.pinShortcuts(key.packageName, pinnedIds, key.user);
        } catch (SecurityException | IllegalStateException e) {
            // Not the default home app, or the user is locked: the shortcut stays pinned.
        }
    }
}
