package com.model.creative.launcher;

import android.content.ComponentName;

import java.util.HashSet;

/**
 * Matches items whose package is in packageNames and records their component.
 */
final class ComponentNameFilter
    implements LauncherModel.ItemInfoFilter
{
    final Workspace workspace;
    final HashSet packageNames;
    final HashSet componentNames;

    ComponentNameFilter(Workspace paramWorkspace, HashSet paramHashSet1, HashSet paramHashSet2)
    {
        workspace = paramWorkspace;
        packageNames = paramHashSet1;
        componentNames = paramHashSet2;
    }

    @Override
    public final boolean filterItem(ItemInfo paramItemInfo1, ItemInfo paramItemInfo2, ComponentName paramComponentName)
    {
        // A match has a side effect: the component is added to componentNames. Duplicates collapse
        // because it is a HashSet.
        if (packageNames.contains(paramComponentName.getPackageName()))
        {
            componentNames.add(paramComponentName);
            return true;
        }
        return false;
    }
}
