/*
 * Wraps an android UserHandle; equality and hash follow the wrapped handle, so two wrappers of one
 * user match in maps and comparisons.
 */
package com.model.creative.launcher.compat;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user profile an app or an item belongs to. Only the launcher's own user is served here.
 */
public class UserHandleCompat {
    private final UserHandle mUser;

    private UserHandleCompat(UserHandle user) {
        mUser = user;
    }

    public static UserHandleCompat myUserHandle() {
        // A new wrapper on every call, so compare results with equals, not ==.
        return new UserHandleCompat(Process.myUserHandle());
    }

    public UserHandle getUser() {
        return mUser;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof UserHandleCompat)) {
            return false;
        }
        return mUser.equals(((UserHandleCompat) other).mUser);
    }

    @Override
    public int hashCode() {
        return mUser.hashCode();
    }
}
