/*
 * Builds a value key for a pinned shortcut from a launcher item, so items naming the same package,
 * shortcut id and user compare and hash alike; outside its package a key is made only through
 * fromItemInfo, since the constructor is package-private.
 */
package com.model.creative.launcher.otherappscreateshortcut;

import android.content.Intent;
import android.os.Process;
import android.os.UserHandle;

import com.model.creative.launcher.ShortcutInfo;

import java.util.Objects;

/**
 * Names an app's pinned (deep) shortcut: its package, its id and the user it belongs to. A deep
 * shortcut's intent carries the package and the id in the "shortcut_id" extra.
 */
public final class ShortcutKey {

    static final String EXTRA_SHORTCUT_ID = "shortcut_id";

    final String packageName;
    final String id;
    final UserHandle user;

    ShortcutKey(String packageName, String id, UserHandle user) {
        this.packageName = packageName;
        this.id = id;
        this.user = user;
    }

    public static ShortcutKey fromItemInfo(ShortcutInfo info) {
        Intent intent = info.getIntent();
        // An item with a null user falls back to the calling process's user.
        UserHandle user = info.user != null ? info.user.getUser() : Process.myUserHandle();
        // The explicit package comes first, then the component's; with neither, packageName stays
        // null, which Objects.equals and Objects.hash accept.
        String packageName = intent.getPackage() != null ? intent.getPackage()
                : intent.getComponent() != null ? intent.getComponent().getPackageName() : null;
        // A missing "shortcut_id" extra leaves id null.
        return new ShortcutKey(packageName, intent.getStringExtra(EXTRA_SHORTCUT_ID), user);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ShortcutKey)) {
            return false;
        }
        ShortcutKey other = (ShortcutKey) o;
        return Objects.equals(packageName, other.packageName) && Objects.equals(id, other.id)
                && Objects.equals(user, other.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(packageName, id, user);
    }
}
