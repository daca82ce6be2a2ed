/*
 * Builds a single DeviceProfile from the context when constructed, and returns that same instance
 * on every call without rebuilding it.
 */
package com.model.creative.launcher;

import android.content.Context;

/**
 * Holds the device profile the launcher lays out its home screen with.
 */
public class DynamicGrid {
    private final DeviceProfile mProfile;

    public DynamicGrid(Context context) {
        mProfile = new DeviceProfile(context);
    }

    public DeviceProfile getDeviceProfile() {
        return mProfile;
    }
}
