package com.model.creative.launcher;

import android.content.ComponentName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Sorts matching items into removal lists, grouped by folder or kept flat.
 */
final class FolderChildrenFilter
    implements LauncherModel.ItemInfoFilter
{
    final Workspace workspace;
    final HashSet componentNames;
    final HashMap folderAppsToRemove;
    final ArrayList childrenToRemove;
    final HashMap children;

    FolderChildrenFilter(Workspace paramWorkspace, HashSet paramHashSet, HashMap paramHashMap1, ArrayList paramArrayList, HashMap paramHashMap2)
    {
        workspace = paramWorkspace;
        componentNames = paramHashSet;
        folderAppsToRemove = paramHashMap1;
        childrenToRemove = paramArrayList;
        children = paramHashMap2;
    }

    @Override
    public final boolean filterItem(ItemInfo paramItemInfo1, ItemInfo paramItemInfo2, ComponentName paramComponentName)
    {
        ArrayList localArrayList;
        Object localItem;
        // Both branches match only components already in componentNames.
        if (paramItemInfo1 instanceof FolderInfo)
        {
            if (!componentNames.contains(paramComponentName))
            {
                return false;
            }
            FolderInfo localFolderInfo = (FolderInfo) paramItemInfo1;
            // Each folder gets its own list on its first match. Two matching apps in one folder
            // give one entry whose list has two items.
            if (folderAppsToRemove.containsKey(localFolderInfo))
            {
                localArrayList = (ArrayList) folderAppsToRemove.get(localFolderInfo);
            }
            else
            {
                localArrayList = new ArrayList();
                folderAppsToRemove.put(localFolderInfo, localArrayList);
            }
            // Inside a folder the child must be a ShortcutInfo, or the cast throws.
            localItem = (ShortcutInfo) paramItemInfo2;
        }
        else
        {
            if (!componentNames.contains(paramComponentName))
            {
                return false;
            }
            localArrayList = childrenToRemove;
            // If the item has no key in children, get returns null and null is added.
            localItem = children.get(paramItemInfo2);
        }
        localArrayList.add(localItem);
        return true;
    }
}
