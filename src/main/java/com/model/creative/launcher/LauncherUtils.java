/*
 * Deletes a home-screen item's database rows when the item is removed.
 */
package com.model.creative.launcher;

import java.util.ArrayList;

/**
 * Helpers for items of the home screen.
 */
public final class LauncherUtils {

    private LauncherUtils() {
    }

    /**
     * Deletes the removed item's row from the database, and for a folder its apps' rows too. The
     * item's view is the caller's to take away.
     */
    public static void removeItem(Launcher launcher, DropTarget.DragObject d, ItemInfo info) {
        if (info instanceof FolderInfo) {
            // A folder's apps are deleted first, from a copy of its contents list, so the deletion
            // does not work through the folder's live list.
            LauncherModel.deleteItemsFromDatabase(launcher,
                    new ArrayList<ItemInfo>(((FolderInfo) info).contents));
        }
        LauncherModel.deleteItemFromDatabase(launcher, info);
    }
}
