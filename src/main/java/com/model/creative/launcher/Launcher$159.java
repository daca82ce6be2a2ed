/*
 * Runnable that removes shortcuts matching newly added items from the system folder, then posts a
 * workspace tidy through Launcher$159$1. Items are matched by the string form of their intents,
 * and each match is removed from the folder info and deleted from the database.
 */
package com.model.creative.launcher;

import java.util.ArrayList;

final class Launcher$159 implements Runnable {
    final Launcher launcher;
    final ArrayList addItems;

    Launcher$159(final Launcher launcher, final ArrayList addItems) {
        this.launcher = launcher;
        this.addItems = addItems;
    }

    @Override
    public final void run() {
        final FolderIcon systemFolderIcon = this.launcher.mWorkspace.getFolderIconForId((int)LauncherProvider.S_SYSTEM_FOLDER_ID);
        // With no system folder icon or no folder info, nothing is removed, but the tidy is still
        // posted.
        if (systemFolderIcon != null) {
            final FolderInfo folderInfo = systemFolderIcon.getFolderInfo();
            if (folderInfo != null) {
                // Drop items from the system folder that were just added elsewhere
                for (int i = 0; i < this.addItems.size(); ++i) {
                    // addItems must hold only ShortcutInfo objects; any other element fails this
                    // cast. Items with a null intent are skipped.
                    final ShortcutInfo addedInfo = (ShortcutInfo)this.addItems.get(i);
                    if (addedInfo.intent != null) {
                        for (int j = 0; j < folderInfo.contents.size(); ++j) {
                            final ShortcutInfo existingInfo = folderInfo.contents.get(j);
                            if (existingInfo.intent != null && existingInfo.intent.toString().equals(addedInfo.intent.toString())) {
                                systemFolderIcon.getFolderInfo().remove(existingInfo, false);
                                LauncherModel.deleteItemFromDatabase(this.launcher, existingInfo);
                                // Stopping at the first match removes at most one folder entry per
                                // added item and avoids walking a list that has just become
                                // shorter.
                                break;
                            }
                        }
                    }
                }
            }
        }
        Launcher.postToWorkspace(this.launcher, new Launcher$159$1(this));
    }
}
