/*
 * Stores the arguments of a drop completion so that onDropCompleted can run later with exactly
 * those values. When that call returns, the folder's deferred action is cleared.
 */
package com.model.creative.launcher;

import android.view.View;

final class Folder$14 implements Runnable {
   final Folder folder;
   final DropTarget.DragObject dragObject;
   final boolean isFlingToDelete;
   final boolean success;
   final View target;

   Folder$14(Folder folder, View target, DropTarget.DragObject dragObject, boolean isFlingToDelete, boolean success) {
      this.folder = folder;
      this.target = target;
      this.dragObject = dragObject;
      this.isFlingToDelete = isFlingToDelete;
      this.success = success;
   }

   public final void run() {
      this.folder.onDropCompleted(this.target, this.dragObject, this.isFlingToDelete, this.success);
      // The deferred action is cleared only after the completion has run, so it stays recorded
      // while onDropCompleted executes.
      Folder.clearDeferredAction(this.folder);
   }
}
