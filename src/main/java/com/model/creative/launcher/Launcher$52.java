/*
 * Long-click listener that sets up the folder delete drop target on the launcher, and returns
 * false so the event is not consumed.
 */
package com.model.creative.launcher;

import android.view.View;

final class Launcher$52 implements View.OnLongClickListener {
    final Launcher launcher;

    Launcher$52(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final boolean onLongClick(View view) {
        this.launcher.setFolderDeleteDropTarget();
        return false;
    }
}
