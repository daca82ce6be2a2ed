package com.model.creative.launcher;

import android.content.Context;

import com.model.creative.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.HashSet;

/**
 * Shortcuts that apps ask to put on the home screen.
 */
public class InstallShortcutReceiver {

    /**
     * The deep shortcuts waiting to be put on the home screen. Nothing queues shortcuts yet, so
     * none are waiting.
     */
    public static HashSet<ShortcutKey> getPendingShortcuts(Context context) {
        return new HashSet<ShortcutKey>();
    }
}
