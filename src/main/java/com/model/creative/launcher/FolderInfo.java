/*
 * Keeps a folder's shortcuts in the list order the preview and the folder views read from.
 * isMakefolder is not stored here; FolderIcon.fromXml derives it from the shared make-cover key,
 * and removeMakeCoverKey edits that key.
 */
package com.model.creative.launcher;

import android.content.Context;

import com.model.creative.launcher.setting.data.SettingData;

import java.util.ArrayList;

/**
 * A folder and the shortcuts in it.
 */
public class FolderInfo extends ItemInfo {
    public ArrayList<ShortcutInfo> contents = new ArrayList<ShortcutInfo>();
    public boolean isMakefolder;
    public boolean isToolboxfolder;

    public FolderInfo() {
        itemType = LauncherSettings.Favorites.ITEM_TYPE_FOLDER;
    }

    public void add(ShortcutInfo item) {
        contents.add(item);
    }

    public void remove(ShortcutInfo item) {
        // Uses equals and removes only the first match.
        contents.remove(item);
    }

    /** Takes the item out of the folder; animate is for the folder's views, none of which listen yet. */
    public void remove(ShortcutInfo item, boolean animate) {
        remove(item);
    }

    /** Takes the folder out of the make-cover key: its isMakefolder is on again. */
    public static void removeMakeCoverKey(Context context, long folderId) {
        // String.replace drops every ":id;" entry for this folder, so duplicate entries go as
        // well.
        SettingData.setFolderMakeCoverKey(context,
                SettingData.getFolderMakeCoverKey(context).replace(":" + folderId + ";", ""));
    }
}
