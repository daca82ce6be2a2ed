/*
 * Alarm callback that moves the gap left by a dragged item to the current drop target. It uses the
 * paged view when there is one and the cell grid otherwise.
 */
package com.model.creative.launcher;

final class Folder$11 implements OnAlarmListener {
   final Folder folder;

   Folder$11(Folder folder) {
      this.folder = folder;
   }

   @Override
   public final void onAlarm() {
      if(this.folder.mFolderPagedView != null) {
         this.folder.mFolderPagedView.realTimeReorder(this.folder.mEmptyCellRank, this.folder.mTargetRank);
         // The gap now sits at the target rank, so the next alarm reorders from there.
         this.folder.mEmptyCellRank = this.folder.mTargetRank;
      } else {
         Folder.reorderToTarget(this.folder, this.folder.mEmptyCell, this.folder.mTargetCell);
      }

   }
}
