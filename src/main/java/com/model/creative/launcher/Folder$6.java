package com.model.creative.launcher;

import android.view.View;

/**
 * Removes the folder's layer once posted work runs.
 */
final class Folder$6 implements Runnable {
   final Folder folder;

   Folder$6(Folder folder) {
      this.folder = folder;
   }

   public final void run() {
      this.folder.setLayerType(View.LAYER_TYPE_NONE, null);
   }
}
