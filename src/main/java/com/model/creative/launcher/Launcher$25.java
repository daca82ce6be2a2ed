package com.model.creative.launcher;

import android.view.View;
import android.widget.AdapterView;

import com.model.creative.launcher.compat.UserHandleCompat;
import com.model.creative.launcher.dialog.ChooseAppsLayout;
import com.model.creative.launcher.util.AppUtil;

import java.util.ArrayList;

final class Launcher$25 implements AdapterView.OnItemClickListener {
    final ChooseAppsLayout dialog;
    final View v;
    final ArrayList subList;
    final Launcher launcher;

    Launcher$25(Launcher launcher, ArrayList arrayList, ChooseAppsLayout chooseAppsLayout, View view) {
        this.launcher = launcher;
        this.subList = arrayList;
        this.dialog = chooseAppsLayout;
        this.v = view;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        AppInfo appInfo = (AppInfo) this.subList.get(i);
        if (this.dialog.isSetDefault()) {
            // Replace the clicked icon with the chosen app, keeping its position
            ShortcutInfo itemInfo = (ShortcutInfo) this.v.getTag();
            ShortcutInfo makeShortcut = appInfo.makeShortcut();
            makeShortcut.cellX = itemInfo.cellX;
            makeShortcut.cellY = itemInfo.cellY;
            makeShortcut.screenId = itemInfo.screenId;
            makeShortcut.rank = itemInfo.rank;
            // Reusing the old id and container makes the database update overwrite the clicked
            // item's row instead of adding one.
            makeShortcut.id = itemInfo.id;
            makeShortcut.container = itemInfo.container;
            BubbleTextView bubbleTextView = (BubbleTextView) this.v;
            // Drops the cached icon for the chosen component so the view is drawn with a fresh
            // one.
            this.launcher.mIconCache.remove(makeShortcut.intent.getComponent(), UserHandleCompat.myUserHandle());
            bubbleTextView.applyFromShortcutInfo(makeShortcut, this.launcher.mIconCache);
            LauncherModel.updateItemInDatabase(this.launcher, makeShortcut);
        }
        // The chosen app opens in both modes, and afterwards the dialog view is removed from the
        // drag layer.
        AppUtil.openPackage(LauncherApplication.getContext(), appInfo.componentName.getPackageName());
        this.launcher.mDragLayer.removeView(this.dialog);
    }
}
