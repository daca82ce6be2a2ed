/*
 * Rearranges the workspace in the favorites content provider while keeping folders intact. Items
 * on the first page and in the hotseat are left alone. The remaining folders are sorted by name
 * and placed first from the page at index 1, then the other items, also sorted by name, continue
 * in the cells after them. New screens are inserted as pages fill, writes use the no-notify URI,
 * and the process is killed right after the last write.
 */
package com.model.creative.launcher;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;

final class Launcher$31 implements Runnable {
    final Launcher launcher;

    Launcher$31(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        Uri uriNoNotify = LauncherSettings.Favorites.CONTENT_URI_NO_NOTIFICATION;
        ContentResolver contentResolver = this.launcher.getContentResolver();
        long screenIdForPageIndex = this.launcher.mWorkspace.getScreenIdForPageIndex(0);
        int columns = (int) Launcher.getDeviceProfile().numColumns;
        int rows = (int) Launcher.getDeviceProfile().numRows;
        // A shallow clone, so the removals below leave LauncherModel.sBgWorkspaceItems unchanged.
        ArrayList<ItemInfo> items = (ArrayList<ItemInfo>) LauncherModel.sBgWorkspaceItems.clone();
        ArrayList<ItemInfo> folders = new ArrayList<ItemInfo>();
        // Keep only non-folder items outside the first page and the hotseat; collect folders separately
        for (int index = items.size() - 1; index >= 0; index--) {
            // The index runs backwards, so removing the current entry never shifts one still to be
            // visited.
            ItemInfo itemInfo = items.get(index);
            if (itemInfo.screenId == screenIdForPageIndex || itemInfo.container == LauncherSettings.Favorites.CONTAINER_HOTSEAT) {
                items.remove(itemInfo);
            } else if (itemInfo instanceof FolderInfo) {
                folders.add(itemInfo);
                items.remove(itemInfo);
            }
        }
        // Folders are ordered with the same name comparator used later for the items.
        Collections.sort(folders, LauncherModel.getAppNameComparator());
        long screenId = this.launcher.mWorkspace.getScreenIdForPageIndex(1);
        // cellIndex is shared by both passes, so items start right after the folders. With three
        // folders and no taken cells, the first item goes to cellIndex 3.
        int cellIndex = 0;
        // Folders are placed first, starting on the second page
        for (int index = 0; index < folders.size(); index++) {
            ItemInfo folderItem = folders.get(index);
            int cellX;
            int cellY;
            Cursor query;
            while (true) {
                // With IS_IOS_LAUNCHER a page holds one row fewer.
                if (cellIndex >= (Utilities.IS_IOS_LAUNCHER ? (rows - 1) * columns : columns * rows)) {
                    ContentValues contentValues = new ContentValues();
                    // A new screen gets id screenId + 1 with screenRank screenId, and the folder
                    // pass moves to it at once.
                    long nextScreenId = screenId + 1L;
                    contentValues.put("_id", Long.valueOf(nextScreenId));
                    contentValues.put("screenRank", Long.valueOf(screenId));
                    contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentValues);
                    screenId = nextScreenId;
                    cellIndex = 0;
                }
                // For example, with 4 columns, cellIndex 6 gives cellX 2 and cellY 1.
                cellX = cellIndex % columns;
                cellY = cellIndex / columns;
                query = contentResolver.query(uriNoNotify, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(screenId), String.valueOf(cellX), String.valueOf(cellY)}, null);
                // Here only an own widget makes a cell taken. The item pass below also skips
                // folders and types -4 and -2.
                if (!query.moveToNext() || query.getInt(query.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET) {
                    break;
                }
                // A taken cell is skipped by its widget's spanX, and the cursor is closed before
                // the next query.
                cellIndex += query.getInt(query.getColumnIndexOrThrow("spanX"));
                query.close();
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("screen", Long.valueOf(screenId));
            contentValues.put("cellX", Integer.valueOf(cellX));
            contentValues.put("cellY", Integer.valueOf(cellY));
            // Only screen and cell are written for a folder, so its stored container stays as it
            // is.
            contentResolver.update(uriNoNotify, contentValues, "_id= ?", new String[]{String.valueOf(folderItem.id)});
            query.close();
            cellIndex++;
        }
        // The item pass continues from the screenId and cellIndex where the folder pass stopped.
        if (items.size() > 0) {
            Collections.sort(items, LauncherModel.getAppNameComparator());
            int position = 0;
            while (position < items.size()) {
                ItemInfo itemInfo = items.get(position);
                long targetScreen;
                int cellX;
                int cellY;
                Cursor query;
                // Find the next free cell, adding a screen when the page is full
                while (true) {
                    // A page holds columns * rows cells, for example 4 by 5 gives 20; with
                    // IS_IOS_LAUNCHER one row fewer, 16.
                    if (cellIndex >= (Utilities.IS_IOS_LAUNCHER ? (rows - 1) * columns : columns * rows)) {
                        ContentValues contentValues = new ContentValues();
                        // The new screen is held in targetScreen. screenId catches up after a
                        // taken cell or a write, so the next capacity check counts from it.
                        targetScreen = screenId + 1L;
                        contentValues.put("_id", Long.valueOf(targetScreen));
                        contentValues.put("screenRank", Long.valueOf(screenId));
                        contentResolver.insert(LauncherSettings.WorkspaceScreens.CONTENT_URI, contentValues);
                        cellIndex = 0;
                    } else {
                        targetScreen = screenId;
                    }
                    cellX = cellIndex % columns;
                    cellY = cellIndex / columns;
                    query = contentResolver.query(uriNoNotify, null, "screen= ? and cellX = ? and cellY = ?", new String[]{String.valueOf(targetScreen), String.valueOf(cellX), String.valueOf(cellY)}, null);
                    if (!query.moveToNext() || query.getInt(query.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_KK_WIDGET
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != LauncherSettings.Favorites.ITEM_TYPE_FOLDER
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != -4
                            && query.getInt(query.getColumnIndexOrThrow("itemType")) != -2) {
                        break;
                    }
                    // Folders placed earlier in this run count as taken here, so items skip past
                    // them by spanX.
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
                contentResolver.update(uriNoNotify, contentValues, "_id= ?", new String[]{String.valueOf(itemInfo.id)});
                query.close();
                cellIndex++;
                position++;
                screenId = targetScreen;
            }
        }
        // Unlike Launcher$27, the process is killed at once on this thread, right after reporting
        // to Umeng.
        MobclickAgent.onKillProcess(this.launcher);
        Process.killProcess(Process.myPid());
    }
}
