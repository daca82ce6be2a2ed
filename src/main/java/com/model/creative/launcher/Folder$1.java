/*
 * Once a ripple animation finishes, toggles the drop-down list of the folder's action menu, but
 * only when that menu exists.
 */
package com.model.creative.launcher;

import com.model.creative.ripple.layout.RippleView;

final class Folder$1 implements RippleView.RippleCompleteListener {
   final Folder folder;

   Folder$1(Folder folder) {
      this.folder = folder;
   }

   @Override
   public final void onComplete() {
      if(this.folder.mActionMenu != null) {
         this.folder.mActionMenu.toggleDropDownList(this.folder.mActionMenu);
      }

   }
}
