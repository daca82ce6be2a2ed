/*
 * Runnable that forwards to the folder's completeRunnable when it is run.
 */
package com.model.creative.launcher;

final class Folder$18 implements Runnable {
   final Folder folder;

   Folder$18(Folder folder) {
      this.folder = folder;
   }

   public final void run() {
      this.folder.completeRunnable();
   }
}
