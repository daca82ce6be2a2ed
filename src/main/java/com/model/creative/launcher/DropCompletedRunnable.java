/*
 * Replays a finished drop later: run passes the captured target, drag object, fling flag and
 * success flag to onDropCompleted, and clears the workspace's deferred drop only after that call
 * returns. If onDropCompleted throws, the deferred drop is not cleared.
 */
package com.model.creative.launcher;

import android.view.View;

final class DropCompletedRunnable implements Runnable {
    final Workspace workspace;
    final View target;
    final DropTarget.DragObject dragObject;
    final boolean isFlingToDelete;
    final boolean success;


    DropCompletedRunnable(Workspace workspace, View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
        this.workspace = workspace;
        this.target = target;
        this.dragObject = dragObject;
        this.isFlingToDelete = isFlingToDelete;
        this.success = success;
    }


    @Override
    public final void run() {
        this.workspace.onDropCompleted(this.target, dragObject, isFlingToDelete, success);
        Workspace.clearDeferredDrop(workspace);
    }
}
