/*
 * Alarm callback that finishes dragging an item out of the folder by calling completeDragExit.
 */
package com.model.creative.launcher;

final class Folder$13 implements OnAlarmListener {
   final Folder folder;

   Folder$13(Folder folder) {
      this.folder = folder;
   }

   @Override
   public final void onAlarm() {
      this.folder.completeDragExit();
   }
}
