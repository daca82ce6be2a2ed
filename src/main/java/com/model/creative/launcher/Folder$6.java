package com.model.creative.launcher;

/**
 * Removes the folder's layer once posted work runs; 0 is no layer.
 */
final class Folder$6 implements Runnable {
   final Folder folder;

   Folder$6(Folder folder) {
      this.folder = folder;
   }

   public final void run() {
      this.folder.setLayerType(0, null);
   }
}
