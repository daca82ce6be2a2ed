/*
 * Long-click listener that switches the launcher to the folder delete drop target, and returns
 * false so the long click is not consumed.
 */
package com.model.creative.launcher;

import android.view.View;

final class Launcher$51 implements View.OnLongClickListener {
    final Launcher launcher;

    Launcher$51(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.launcher.setFolderDeleteDropTarget();
        return false;
    }
}
