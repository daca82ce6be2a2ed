/*
 * Action-mode callback that declines every action mode. Returning false from onCreateActionMode
 * aborts the mode, so no contextual action bar appears, and the other methods do nothing.
 */
package com.model.creative.launcher;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

final class Folder$4 implements ActionMode.Callback {
   final Folder folder;

   Folder$4(Folder folder) {
      this.folder = folder;
   }

   public final boolean onActionItemClicked(ActionMode mode, MenuItem item) {
      return false;
   }

   public final boolean onCreateActionMode(ActionMode mode, Menu menu) {
      return false;
   }

   public final void onDestroyActionMode(ActionMode mode) {
   }

   public final boolean onPrepareActionMode(ActionMode mode, Menu menu) {
      return false;
   }
}
