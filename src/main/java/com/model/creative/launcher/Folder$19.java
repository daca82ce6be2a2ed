/*
 * Item matcher based on identity: evaluate returns true only for the exact ShortcutInfo instance
 * given at construction.
 */
package com.model.creative.launcher;

import android.view.View;

final class Folder$19 implements ItemOperator {
   final Folder folder;
   final ShortcutInfo item;

   Folder$19(Folder folder, ShortcutInfo item) {
      this.folder = folder;
      this.item = item;
   }

   @Override
   public final boolean evaluate(ItemInfo info, View view) {
      // Uses reference comparison, so an equal but separate ShortcutInfo does not match.
      return info == this.item;
   }
}
