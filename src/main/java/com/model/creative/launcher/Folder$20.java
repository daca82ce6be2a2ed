/*
 * Item operator that appends every view it visits to mItemsInReadingOrder. It returns false for
 * every item, so it never reports a match.
 */
package com.model.creative.launcher;

import android.view.View;

final class Folder$20 implements ItemOperator {
   final Folder folder;

   Folder$20(Folder folder) {
      this.folder = folder;
   }

   @Override
   public final boolean evaluate(ItemInfo info, View view) {
      this.folder.mItemsInReadingOrder.add(view);
      return false;
   }
}
