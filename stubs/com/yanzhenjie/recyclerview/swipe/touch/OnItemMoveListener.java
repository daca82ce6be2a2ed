// Stands in for the swipe RecyclerView library's item move listener (the served release is built on the old support library).
package com.yanzhenjie.recyclerview.swipe.touch;

/**
 * Lacks the library's onItemDismiss.
 */
public interface OnItemMoveListener {
    boolean onItemMove(int fromPosition, int toPosition);
}
