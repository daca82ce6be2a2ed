/*
 * Runnable that sets the folder's content grid back to no layer. mContent must be non-null when it
 * runs.
 */
package com.model.creative.launcher;

import android.view.View;

final class Folder$8 implements Runnable {
   final Folder folder;

   Folder$8(Folder folder) {
      this.folder = folder;
   }

   public final void run() {
      this.folder.mContent.setLayerType(View.LAYER_TYPE_NONE, null);
   }
}
