/*
 * Item filter that sorts items whose ComponentName is in componentNames into removal lists. Items
 * inside a folder are grouped per FolderInfo in folderAppsToRemove. All other items are looked up
 * in children, and the mapped value is collected in childrenToRemove. It returns true for each
 * match and false otherwise, and fills the caller's collections in place.
 */
package com.model.creative.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

final class FolderChildrenFilter
    implements LauncherModel.ItemInfoFilter
{
    final Workspace workspace;
    final HashSet componentNames;
    final HashMap folderAppsToRemove;
    final ArrayList childrenToRemove;
    final HashMap children;

    FolderChildrenFilter(Workspace workspace, HashSet componentNames, HashMap folderAppsToRemove, ArrayList childrenToRemove, HashMap children)
    {
        this.workspace = workspace;
        this.componentNames = componentNames;
        this.folderAppsToRemove = folderAppsToRemove;
        this.childrenToRemove = childrenToRemove;
        this.children = children;
    }

    @Override
    public final boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn)
    {
        ArrayList removals;
        Object item;
        if (parent instanceof FolderInfo)
        {
            if (!componentNames.contains(cn))
            {
                return false;
            }
            FolderInfo folder = (FolderInfo) parent;
            // A folder's list is created on its first match and reused after that, so several
            // matches in one folder share one list.
            if (folderAppsToRemove.containsKey(folder))
            {
                removals = (ArrayList) folderAppsToRemove.get(folder);
            }
            else
            {
                removals = new ArrayList();
                folderAppsToRemove.put(folder, removals);
            }
            // Under a folder, info must be a ShortcutInfo, or this cast throws ClassCastException.
            item = (ShortcutInfo) info;
        }
        else
        {
            if (!componentNames.contains(cn))
            {
                return false;
            }
            removals = childrenToRemove;
            item = children.get(info);
        }
        removals.add(item);
        return true;
    }
}
