/*
 * Leaves the folder only while a drag is still running: the launcher enters spring-loaded drag
 * mode and the folder closes. Otherwise nothing happens.
 */
package com.model.creative.launcher;

final class Folder$12 implements Runnable {
   final Folder folder;

   Folder$12(Folder folder) {
      this.folder = folder;
   }

   public final void run() {
      if(this.folder.mLauncher.getDragController().isDragging()) {
         this.folder.mLauncher.enterSpringLoadedDragMode();
         this.folder.mLauncher.closeFolder();
      }

   }
}
