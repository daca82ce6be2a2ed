/*
 * Describes one launcher activity for the all-apps list: its component, user, install time, and
 * the title and icon filled in by IconCache. The list constructor builds the launch intent from
 * those values. makeShortcut turns the entry into a ShortcutInfo for display.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import com.model.creative.launcher.compat.LauncherActivityInfoCompat;
import com.model.creative.launcher.compat.UserHandleCompat;

/**
 * An installed app's launcher activity, as the all-apps list holds it.
 */
public class AppInfo extends ItemInfo {
    public ComponentName componentName;
    /** Starts the activity in a new task, bringing an existing task to the front. */
    public Intent intent;
    public Bitmap iconBitmap;
    public long firstInstallTime;

    public AppInfo() {
        // Both constructors set the application item type; the full constructor reaches it through
        // this().
        itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
    }

    public AppInfo(Context context, LauncherActivityInfoCompat info, UserHandleCompat user,
            IconCache iconCache) {
        this();
        componentName = info.getComponentName();
        // -1 is kept for an entry that isn't placed in any container.
        container = -1;
        // Read by the drawer's "install time" sort.
        firstInstallTime = info.getFirstInstallTime();
        this.user = user;
        // Runs after user and componentName are set, so the cache can look them up.
        iconCache.getTitleAndIcon(this, info);
        // Built last from componentName, so it always points at the same activity as the entry.
        intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setComponent(componentName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    public ShortcutInfo makeShortcut() {
        return new ShortcutInfo(this);
    }
}
