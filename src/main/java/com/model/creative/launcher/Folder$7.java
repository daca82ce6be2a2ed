/*
 * Runnable that sets the folder's paged view back to no layer. mFolderPagedView must be non-null
 * when it runs.
 */
package com.model.creative.launcher;

import android.view.View;

final class Folder$7 implements Runnable {
   final Folder folder;

   Folder$7(Folder folder) {
      this.folder = folder;
   }

   public final void run() {
      this.folder.mFolderPagedView.setLayerType(View.LAYER_TYPE_NONE, null);
   }
}
