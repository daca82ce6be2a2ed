/*
 * Decides whether the dock should watch for swipe gestures, from the gesture records stored in the
 * settings. setRestartDockUporDonw parses the saved setting into a flat string array. reShow then
 * scans it and publishes the result in the static Launcher.isGuesturesDock. The records must be
 * loaded first; calling reShow before any load leaves the flag false.
 */
package com.model.creative.launcher;

import android.text.TextUtils;

import com.model.creative.launcher.setting.data.SettingData;
import com.model.creative.launcher.util.GestureActionUtil;

/**
 * Keeps the dock's swipe gestures in step with the settings: the dock watches for swipes on its
 * icons only while some icon has a gesture.
 */
final class DockGesturesInfo {
    private final Launcher mLauncher;
    private String[] mRecords;

    DockGesturesInfo(Launcher launcher) {
        mLauncher = launcher;
    }

    /** Reads the saved gestures again. */
    final void setRestartDockUporDonw() {
        mRecords = GestureActionUtil.initStringDataFirst(SettingData.getDockAppUpAndDown(mLauncher));
    }

    /** Turns the dock's gesture watching on when a record has an action. */
    final void reShow() {
        boolean hasGesture = false;
        if (mRecords != null) {
            // The strings come in groups of five, and the third of each group is compared with
            // "0". The i + 2 bound skips a trailing group too short to have a third string.
            for (int i = 0; i + 2 < mRecords.length; i += 5) {
                if (!TextUtils.equals(mRecords[i + 2], "0")) {
                    hasGesture = true;
                    break;
                }
            }
        }
        // The result is written to a static field, so it is shared by everything reading
        // Launcher.isGuesturesDock, not held per instance.
        Launcher.isGuesturesDock = hasGesture;
    }
}
