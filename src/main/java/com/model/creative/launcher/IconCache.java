/*
 * Caches each launcher activity's label and icon bitmap per component and user. Every public
 * getter is synchronized on the cache and goes through cacheLocked. That method returns a stored
 * entry, or resolves the activity from the given info or a launcher-intent lookup and stores the
 * result. Entries that can't be resolved are built again on each call and never stored, and
 * callers use the default icon in place of a null bitmap. remove and removeIconsForPkg drop
 * entries so the next call loads them again.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

import com.model.creative.launcher.compat.LauncherActivityInfoCompat;
import com.model.creative.launcher.compat.LauncherAppsCompat;
import com.model.creative.launcher.compat.UserHandleCompat;

import java.util.HashMap;
import java.util.Iterator;

/**
 * The titles and icons of launcher activities, kept in memory once loaded. Icons are square
 * bitmaps of the device profile's icon size.
 */
public class IconCache {
    /**
     * Keyed by component and user, so the same app in two profiles has two entries.
     */
    private static final class CacheKey {
        final ComponentName componentName;
        final UserHandleCompat user;

        CacheKey(ComponentName componentName, UserHandleCompat user) {
            this.componentName = componentName;
            this.user = user;
        }

        @Override
        public boolean equals(Object o) {
            if (!(o instanceof CacheKey)) {
                return false;
            }
            CacheKey other = (CacheKey) o;
            return componentName.equals(other.componentName) && user.equals(other.user);
        }

        @Override
        public int hashCode() {
            // Uses the same two fields as equals, so equal keys hash alike.
            return componentName.hashCode() * 31 + user.hashCode();
        }
    }

    /**
     * Both fields stay null when nothing could be resolved.
     */
    private static final class CacheEntry {
        Bitmap icon;
        CharSequence title;
    }

    private final Context mContext;
    private final PackageManager mPackageManager;
    /**
     * Passed to getIcon so that the activity's icon is fetched for the screen's density.
     */
    private final int mIconDpi;
    private final HashMap<CacheKey, CacheEntry> mCache = new HashMap<CacheKey, CacheEntry>();
    private Bitmap mDefaultIcon;

    public IconCache(Context context) {
        mContext = context;
        mPackageManager = context.getPackageManager();
        mIconDpi = context.getResources().getDisplayMetrics().densityDpi;
    }

    /** The icon theme's pieces; this build applies no theme's icon background. */
    public ThemeUtil getThemeUtil() {
        // A new instance on each call; its background drawable is always null.
        return new ThemeUtil();
    }

    public static final class ThemeUtil {
        public android.graphics.drawable.Drawable getIconBackgroundDrawable(Object unused) {
            return null;
        }
    }

    /** The system's default activity icon, drawn at the launcher's icon size. */
    public synchronized Bitmap getDefaultIcon() {
        if (mDefaultIcon == null) {
            // Built on first use, then the same bitmap is returned.
            mDefaultIcon = Utilities.createIconBitmap(mPackageManager.getDefaultActivityIcon(), mContext);
        }
        return mDefaultIcon;
    }

    public synchronized void remove(ComponentName componentName, UserHandleCompat user) {
        mCache.remove(new CacheKey(componentName, user));
    }

    /** Forgets every activity of the package, so its new titles and icons are loaded. */
    public synchronized void removeIconsForPkg(String packageName, UserHandleCompat user) {
        Iterator<CacheKey> it = mCache.keySet().iterator();
        while (it.hasNext()) {
            CacheKey key = it.next();
            if (key.componentName.getPackageName().equals(packageName) && key.user.equals(user)) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the key set.
                it.remove();
            }
        }
    }

    /**
     * The icon of the activity; info may be null, it is then resolved. An activity that can't be
     * resolved gets the default icon.
     */
    public synchronized Bitmap getIcon(ComponentName component, LauncherActivityInfoCompat info,
            UserHandleCompat user) {
        if (component == null) {
            // Returned before a key is made, since the key's hashCode needs the component.
            return getDefaultIcon();
        }
        CacheEntry entry = cacheLocked(component, info, user, false);
        return entry.icon != null ? entry.icon : getDefaultIcon();
    }

    /**
     * Sets the shortcut's title and icon from the activity; info may be null, it is then resolved.
     * With usePkgIcon an activity that can't be resolved takes its package's label and icon.
     * Otherwise it keeps its title and gets the default icon.
     */
    public synchronized void getTitleAndIcon(ShortcutInfo shortcutInfo, ComponentName component,
            LauncherActivityInfoCompat info, UserHandleCompat user, boolean usePkgIcon) {
        CacheEntry entry = cacheLocked(component, info, user, usePkgIcon);
        shortcutInfo.setIcon(entry.icon != null ? entry.icon : getDefaultIcon());
        // Set only when a title was found, so an unresolved activity keeps the shortcut's own
        // title.
        if (entry.title != null) {
            shortcutInfo.title = entry.title;
        }
    }

    public synchronized void getTitleAndIcon(AppInfo application, LauncherActivityInfoCompat info) {
        // With usePkgIcon false an unresolved activity gives a null title and the default icon.
        CacheEntry entry = cacheLocked(application.componentName, info, application.user, false);
        application.title = entry.title;
        application.iconBitmap = entry.icon != null ? entry.icon : getDefaultIcon();
    }

    private CacheEntry cacheLocked(ComponentName component, LauncherActivityInfoCompat info,
            UserHandleCompat user, boolean usePkgIcon) {
        CacheKey key = new CacheKey(component, user);
        CacheEntry entry = mCache.get(key);
        if (entry != null) {
            // A stored entry wins even when the caller passes fresh info.
            return entry;
        }
        entry = new CacheEntry();
        if (info == null) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setComponent(component);
            // Resolved for the given user, so the other profile's copy of the app is not used.
            info = LauncherAppsCompat.getInstance(mContext).resolveActivity(intent, user);
        }
        if (info != null) {
            entry.title = info.getLabel();
            entry.icon = Utilities.createIconBitmap(info.getIcon(mIconDpi), mContext);
            // Only what was resolved is kept; an app installed later is then found.
            mCache.put(key, entry);
        } else if (usePkgIcon) {
            try {
                ApplicationInfo appInfo = mPackageManager.getApplicationInfo(component.getPackageName(), 0);
                entry.title = appInfo.loadLabel(mPackageManager);
                entry.icon = Utilities.createIconBitmap(appInfo.loadIcon(mPackageManager), mContext);
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        // An entry with nothing found has both fields null, and the callers handle that.
        return entry;
    }
}
