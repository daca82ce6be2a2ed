/*
 * Auto-scrolls a ScrollView vertically while a touch stays near its edges. Scrolling starts and
 * stops immediately, with no activation delay and no speed ramp, and is capped at 1500 on both
 * axes.
 */
package com.model.creative.launcher;

import android.widget.ScrollView;

import androidx.core.widget.AutoScrollHelper;

public final class FolderAutoScrollHelper extends AutoScrollHelper {
   private final ScrollView mTarget;

   public FolderAutoScrollHelper(ScrollView target) {
      super(target);
      this.mTarget = target;
      // With no delay and ramp durations of 0, scrolling starts and stops at full speed at once.
      this.setActivationDelay(0);
      this.setEdgeType(EDGE_TYPE_INSIDE);
      // Exclusive mode lets the helper consume touch events while it is scrolling.
      this.setExclusive(true);
      this.setMaximumVelocity(1500.0F, 1500.0F);
      this.setRampDownDuration(0);
      this.setRampUpDuration(0);
   }

   public final boolean canTargetScrollHorizontally(int direction) {
      // Always false, so the helper never scrolls sideways.
      return false;
   }

   public final boolean canTargetScrollVertically(int direction) {
      // Delegates to the ScrollView, so auto-scrolling stops at the top and bottom of its content.
      return this.mTarget.canScrollVertically(direction);
   }

   public final void scrollTargetBy(int deltaX, int deltaY) {
      this.mTarget.scrollBy(deltaX, deltaY);
   }
}
