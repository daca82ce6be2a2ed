/*
 * A value type compared by package name and user. Either may be null, and equals and hashCode
 * count null as a value of its own, so keys work in hash maps.
 */
package com.model.creative.launcher.notificationbadge.badge;

import android.content.ComponentName;
import android.content.Intent;
import android.os.UserHandle;

import com.model.creative.launcher.ItemInfo;

import java.util.Objects;

/**
 * An app's package and user: the key the badges are kept under. One key may be reused for
 * several items through updateFromItemInfo.
 */
public class PackageKey {
    public String mPackageName;
    public UserHandle mUser;

    public PackageKey(UserHandle user) {
        mUser = user;
    }

    /** Takes the package and user of the item's target app; false when it has none. */
    public boolean updateFromItemInfo(ItemInfo info) {
        Intent intent = info.getIntent();
        // An item with no intent, or an intent with no explicit component, returns false and
        // leaves the key's fields as they were.
        ComponentName cn = intent != null ? intent.getComponent() : null;
        if (cn == null) {
            return false;
        }
        mPackageName = cn.getPackageName();
        // An item with no user stores a null user.
        mUser = info.user != null ? info.user.getUser() : null;
        return true;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof PackageKey)) {
            return false;
        }
        PackageKey other = (PackageKey) obj;
        return Objects.equals(mPackageName, other.mPackageName) && Objects.equals(mUser, other.mUser);
    }

    @Override
    public int hashCode() {
        // Equal package and user give equal hashes. A key changed while kept in a map can no
        // longer be found there.
        return Objects.hash(mPackageName, mUser);
    }
}
