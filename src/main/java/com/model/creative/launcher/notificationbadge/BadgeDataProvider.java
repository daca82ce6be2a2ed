/*
 * A map from PackageKey to BadgeInfo. Callers put badges in, and items look theirs up by building
 * a key from their target app.
 */
package com.model.creative.launcher.notificationbadge;

import com.model.creative.launcher.ItemInfo;
import com.model.creative.launcher.notificationbadge.badge.BadgeInfo;
import com.model.creative.launcher.notificationbadge.badge.PackageKey;

import java.util.HashMap;
import java.util.Set;

/**
 * The launcher's badges, one per app package and user.
 */
public class BadgeDataProvider {
    private final HashMap<PackageKey, BadgeInfo> mBadges = new HashMap<PackageKey, BadgeInfo>();

    public void putBadgeInfo(PackageKey key, BadgeInfo badgeInfo) {
        mBadges.put(key, badgeInfo);
    }

    /** The badge of the item's app, or null when it has none or the item has no app. */
    public BadgeInfo getBadgeInfoForItem(ItemInfo info) {
        // A fresh key for each lookup is filled from the item. The lookup depends on PackageKey's
        // equals and hashCode over package and user.
        PackageKey key = new PackageKey(null);
        if (!key.updateFromItemInfo(info)) {
            return null;
        }
        return mBadges.get(key);
    }

    /** The apps that have a badge. */
    public Set<PackageKey> getPackageKeys() {
        // This is the map's live key set, so it shows later puts.
        return mBadges.keySet();
    }
}
