/*
 * Rebuilds the workspace layout directly in the favorites content provider. Items on the first
 * page and in the hotseat stay where they are. Every other folder is dissolved into its shortcuts,
 * and drawer apps not yet anywhere on the workspace are added. The gathered items are sorted by
 * name and written cell by cell from the page at index 1, with new screens inserted as pages fill.
 * Writes use the no-notify URI, and the run ends by starting Launcher$27$1, which kills the
 * process a second later.
 */
package com.model.creative.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

final class Launcher$27 implements Runnable {
    final Launcher launcher;

    Launcher$27(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Uri uriNoNotify = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        ContentResolver contentResolver = this.launcher.getContentResolver();
        long screenIdForPageIndex = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
        int columns = (int) Launcher.getDeviceProfile().numColumns;
        int rows = (int) Launcher.getDeviceProfile().numRows;
        // A shallow clone, so removing entries below leaves LauncherModel.sBgWorkspaceItems itself
        // unchanged.
        ArrayList<ItemInfo> items = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList<ItemInfo> folders = new ArrayList<ItemInfo>();
        List<ItemInfo> itemsToPlace = new ArrayList<ItemInfo>();
        // Every shortcut and every folder's contents are recorded here before filtering, including
        // those on the first page and in the hotseat. As a result, those items also count as
        // already present when drawer apps are checked.
        ArrayList<ItemInfo> workspaceShortcuts = new ArrayList<ItemInfo>();
        // Keep only non-folder items outside the first page and the hotseat; collect folders separately
        for (int index = items.size() - 1; index >= 0; index--) {
            // The index runs backwards, so removing the current entry never shifts one still to be
            // visited.
            ItemInfo itemInfo = items.get(index);
            if (itemInfo instanceof ShortcutInfo) {
                workspaceShortcuts.add(itemInfo);
            } else if (itemInfo instanceof FolderInfo) {
                workspaceShortcuts.addAll(((FolderInfo) itemInfo).contents);
            }
            if (itemInfo.screenId == screenIdForPageIndex || itemInfo.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                items.remove(itemInfo);
            } else if (itemInfo instanceof FolderInfo) {
                folders.add(itemInfo);
                items.remove(itemInfo);
            }
        }
        ArrayList<ShortcutInfo> drawerShortcuts = new ArrayList<ShortcutInfo>();
        ArrayList<ShortcutInfo> presentShortcuts = new ArrayList<ShortcutInfo>();
        Iterator<AppInfo> it = this.launcher.mDrawerShowApps.iterator();
        while (it.hasNext()) {
            // Each app shown in the drawer becomes a candidate shortcut.
            drawerShortcuts.add(it.next().makeShortcut());
        }
        // Drawer apps that are not yet on the workspace get added
        Iterator<ShortcutInfo> drawerIterator = drawerShortcuts.iterator();
        while (true) {
            if (!drawerIterator.hasNext()) {
                break;
            }
            ShortcutInfo drawerItem = drawerIterator.next();
            Iterator<ItemInfo> workspaceIterator = workspaceShortcuts.iterator();
            // The launcher's own app counts as present: the first fill leaves it off too.
            boolean found = this.launcher.getPackageName().equals(drawerItem.intent.getComponent().getPackageName());
            while (workspaceIterator.hasNext()) {
                ItemInfo itemInfo = workspaceIterator.next();
                // Apps are matched by component, and workspace shortcuts with no intent or
                // component never match.
                if ((itemInfo instanceof ShortcutInfo) && ((ShortcutInfo) itemInfo).intent != null && ((ShortcutInfo) itemInfo).intent.getComponent() != null && drawerItem.intent.getComponent() != null && drawerItem.intent.getComponent().equals(((ShortcutInfo) itemInfo).intent.getComponent())) {
                    found = true;
                    break;
                }
            }
            if (found) {
                presentShortcuts.add(drawerItem);
            }
        }
        // What remains in drawerShortcuts are the apps that must be added.
        drawerShortcuts.removeAll(presentShortcuts);
        Iterator<ShortcutInfo> newIterator = drawerShortcuts.iterator();
        while (newIterator.hasNext()) {
            ItemInfo newItem = newIterator.next();
            newItem.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
            newItem.itemType = LauncherSettings.Favorites.ITEM_TYPE_APPLICATION;
            // Each new app is inserted as a desktop application at screen 1, cell 0,0. The
            // placement pass below then rewrites screen and cell in the row matching its id.
            LauncherModel.addItemToDatabase(this.launcher, newItem, LauncherSettings.Favorites.CONTAINER_DESKTOP, 1L, 0, 0);
        }
        for (int index = 0; index < folders.size(); index++) {
            ItemInfo folderItem = folders.get(index);
            Iterator<ShortcutInfo> contentIterator = ((FolderInfo) folderItem).contents.iterator();
            while (contentIterator.hasNext()) {
                ShortcutInfo shortcutInfo = contentIterator.next();
                // Contents leave the folder for the desktop. That container is written below
                // because it is non-zero, and the folder row is deleted.
                shortcutInfo.container = LauncherSettings.Favorites.CONTAINER_DESKTOP;
                itemsToPlace.add(shortcutInfo);
            }
            LauncherModel.deleteItemFromDatabase(this.launcher, folderItem);
        }
        // Before sorting, the order is former folder contents, then remaining workspace items,
        // then new apps. The sort below sets the final order.
        itemsToPlace.addAll(items);
        itemsToPlace.addAll(drawerShortcuts);
        // Placement starts on the page at index 1, after the first page, whose items are not
        // moved.
        long screenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
        if (itemsToPlace.size() > 0) {
            Collections.sort(itemsToPlace, LauncherModel.getAppNameComparator());
            int cellIndex = 0;
            int position = 0;
            while (position < itemsToPlace.size()) {
                ItemInfo itemInfo = itemsToPlace.get(position);
                long targetScreen;
                int cellX;
                int cellY;
                Cursor query;
                // Find the next free cell, adding a screen when the page is full
                while (true) {
                    // With 4 columns and 5 rows a page takes 20 cells, or 16 with IS_IOS_LAUNCHER.
                    // Once that is reached, a screen row with id screenId + 1 and screenRank
                    // screenId is inserted, and counting restarts at cell 0.
                    if (cellIndex >= (Utilities.IS_IOS_LAUNCHER ? (rows - 1) * columns : columns * rows)) {
                        ContentValues contentValues = new ContentValues();
                        targetScreen = 1L + screenId;
                        contentValues.put("_id", Long.valueOf(targetScreen));
                        contentValues.put("screenRank", Long.valueOf(screenId));
                        contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentValues);
                        cellIndex = 0;
                    } else {
                        targetScreen = screenId;
                    }
                    // Cells fill row by row. For example, with 4 columns, cellIndex 9 gives cellX
                    // 1 and cellY 2.
                    cellX = cellIndex % columns;
                    cellY = cellIndex / columns;
                    query = contentResolver.query(uriNoNotify, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(targetScreen), String.valueOf(cellX), String.valueOf(cellY)}, null);
                    // A cell is free when no row is stored there or its item is no own widget, no
                    // folder and of neither type -4 nor -2.
                    if (!query.moveToNext() || query.getInt(query.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_FOLDER
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != -4
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != -2) {
                        break;
                    }
                    // A taken cell is skipped by its item's spanX, and the cursor is closed.
                    // screenId moves to targetScreen, so a just-inserted screen is kept for the
                    // next try.
                    cellIndex += query.getInt(query.getColumnIndexOrThrow("spanX"));
                    query.close();
                    screenId = targetScreen;
                }
                ContentValues contentValues = new ContentValues();
                contentValues.put("screen", Long.valueOf(targetScreen));
                contentValues.put("cellX", Integer.valueOf(cellX));
                contentValues.put("cellY", Integer.valueOf(cellY));
                // A container of 0 is not written, so the row keeps its stored container.
                if (itemInfo.container != 0) {
                    contentValues.put("container", Long.valueOf(itemInfo.container));
                }
                // The row is matched only by the item's id and gets the new screen and cell.
                contentResolver.update(uriNoNotify, contentValues, "_id= ?", new String[]{String.valueOf(itemInfo.id)});
                query.close();
                // The next item starts one cell further on, on the same screen.
                cellIndex++;
                position++;
                screenId = targetScreen;
            }
        }
        // The process is ended from a separate thread after one second, not here.
        new Thread(new Launcher$27$1(this)).start();
    }
}
