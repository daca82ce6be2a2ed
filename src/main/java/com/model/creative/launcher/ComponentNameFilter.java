/*
 * Item filter that accepts any item whose component's package is in packageNames. Each accepted
 * ComponentName is added to componentNames as a side effect, and the HashSet keeps one copy of a
 * repeated name.
 */
package com.model.creative.launcher;

import android.content.ComponentName;

import java.util.HashSet;

final class ComponentNameFilter
    implements LauncherModel.ItemInfoFilter
{
    final Workspace workspace;
    final HashSet packageNames;
    final HashSet componentNames;

    ComponentNameFilter(Workspace workspace, HashSet packageNames, HashSet componentNames)
    {
        this.workspace = workspace;
        this.packageNames = packageNames;
        this.componentNames = componentNames;
    }

    @Override
    public final boolean filterItem(ItemInfo parent, ItemInfo info, ComponentName cn)
    {
        if (packageNames.contains(cn.getPackageName()))
        {
            componentNames.add(cn);
            return true;
        }
        return false;
    }
}
