/*
 * Static entry points for home-screen shortcuts: a pending set that is always empty, and
 * sendToDeskTop. sendToDeskTop builds a ShortcutInfo for a component, lets the model place it,
 * then binds any new screens before the item, so that the item's page exists when it is bound.
 */
package com.model.creative.launcher;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.model.creative.launcher.otherappscreateshortcut.ShortcutKey;

import java.util.ArrayList;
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
        // A new empty set on each call, so anything the caller adds to it is not kept.
        return new HashSet<ShortcutKey>();
    }

    /**
     * Puts a shortcut of the app the intent names (extra Intent.EXTRA_COMPONENT_NAME) in the
     * desktop's first free cell, on a new last page when all are full, and shows it.
     */
    public static void sendToDeskTop(Launcher launcher, Intent intent) {
        ComponentName cn = intent.getParcelableExtra(Intent.EXTRA_COMPONENT_NAME);
        if (cn == null) {
            // Intents that name no component are ignored.
            return;
        }
        ArrayList<Long> newScreens = new ArrayList<Long>();
        ArrayList<ItemInfo> items = new ArrayList<ItemInfo>();
        items.add(new ShortcutInfo(cn, launcher.mIconCache));
        // The model chooses the cell and adds the ids of any screens it creates to newScreens.
        launcher.getModel().addToDesktop(items.get(0), newScreens);
        // Must run before bindItems, so a newly created page exists before the shortcut is bound
        // onto it.
        launcher.bindScreens(newScreens);
        launcher.bindItems(items, 0, 1);
    }
}
