/*
 * Declares the callbacks that a view receiving dropped items implements, and the DragObject record
 * passed to each of them. That record says what is being dragged, which source it came from, and
 * where the finger and its view are.
 */
package com.model.creative.launcher;

import android.graphics.Rect;

/**
 * A view an item being dragged can be dropped on. The DragController finds the target under the
 * finger through getHitRectRelativeToDragLayer and tells it as the drag enters, moves over, leaves
 * and drops on it.
 */
public interface DropTarget {

    /** What is being dragged and where: x and y are the finger in drag layer coordinates. */
    class DragObject {
        /**
         * -1 until a position is written.
         */
        public int x = -1;
        public int y = -1;
        /** Where the finger is on the dragged view, from its top-left. */
        public int xOffset = -1;
        public int yOffset = -1;
        /** Set when the drag has ended, by a drop or by a cancel. */
        public boolean dragComplete;
        public boolean cancelled;
        public DragView dragView;
        public Object dragInfo;
        public DragSource dragSource;
    }

    boolean isDropEnabled();

    void onDrop(DragObject d);

    void onDragEnter(DragObject d);

    void onDragOver(DragObject d);

    void onDragExit(DragObject d);

    /** Whether the item may be dropped here; a refused drop goes back to where it came from. */
    boolean acceptDrop(DragObject d);

    /**
     * The rect is filled in drag layer coordinates, so it can be tested directly against
     * DragObject's x and y.
     */
    void getHitRectRelativeToDragLayer(Rect outRect);
}
