/*
 * Handles a pick in the app chooser list by looking up the chosen AppInfo by row position in the
 * captured apps list. In set-default mode it rewrites the clicked icon as that app in the same
 * place, updating both the view and its database row.
 */
package com.model.creative.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.model.creative.launcher.compat.UserHandleCompat;
import com.model.creative.launcher.dialog.ChooseAppsLayout;
import com.model.creative.launcher.util.AppUtil;

import java.util.ArrayList;

final class Launcher$25 implements AdapterView.OnItemClickListener {
    final ChooseAppsLayout chooser;
    final View icon;
    final ArrayList apps;
    final Launcher launcher;

    Launcher$25(Launcher launcher, ArrayList apps, ChooseAppsLayout chooser, View icon) {
        this.launcher = launcher;
        this.apps = apps;
        this.chooser = chooser;
        this.icon = icon;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Position indexes apps directly, so the list must be in the same order as the chooser's
        // rows.
        AppInfo appInfo = (AppInfo) this.apps.get(position);
        if (this.chooser.isSetDefault()) {
            // Replace the clicked icon with the chosen app, keeping its position
            ShortcutInfo itemInfo = (ShortcutInfo) this.icon.getTag();
            ShortcutInfo shortcut = appInfo.makeShortcut();
            shortcut.cellX = itemInfo.cellX;
            shortcut.cellY = itemInfo.cellY;
            shortcut.screenId = itemInfo.screenId;
            shortcut.rank = itemInfo.rank;
            // Copying the old id makes updateItemInDatabase write to the clicked icon's existing
            // row.
            shortcut.id = itemInfo.id;
            shortcut.container = itemInfo.container;
            BubbleTextView bubbleTextView = (BubbleTextView) this.icon;
            // The cached icon for the chosen component is dropped before the view is rebuilt from
            // the cache.
            this.launcher.mIconCache.remove(shortcut.intent.getComponent(), UserHandleCompat.myUserHandle());
            bubbleTextView.applyFromShortcutInfo(shortcut, this.launcher.mIconCache);
            LauncherModel.updateItemInDatabase(this.launcher, shortcut);
        }
        // The chosen app opens in both modes, and afterwards the chooser view is removed from the
        // drag layer.
        AppUtil.openPackage(LauncherApplication.getContext(), appInfo.componentName.getPackageName());
        this.launcher.mDragLayer.removeView(this.chooser);
    }
}
