package com.model.creative.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.model.creative.cropper.cropwindow.edge.CropEdge;

/**
 * Drags the top or bottom edge, then widens or narrows the window about its center to hold
 * viewRatio.
 */
final class HorizontalEdgeMode extends HandleMode {
    private CropEdge edge;
    HorizontalEdgeMode(CropEdge edge) {
        super(edge, null);
        this.edge = edge;
    }

    @Override
    final void drag(float touchX, float touchY, float viewRatio, Rect viewRect, float touchTolerance) {
        edge.adjustCoordinate(touchX, touchY, viewRect, touchTolerance, viewRatio);
        final float left = CropEdge.LEFT.getCoordinate();
        final float top = CropEdge.TOP.getCoordinate();
        final float right = CropEdge.RIGHT.getCoordinate();
        final float bottom = CropEdge.BOTTOM.getCoordinate();
        // Calculate the change in width to get the desired aspect ratio.
        final float offset = ((bottom - top) * viewRatio - (right - left)) / 2;
        // Adjust the widths equally so that the center of the window remains unchanged.
        CropEdge.LEFT.setCoordinate(left - offset);
        CropEdge.RIGHT.setCoordinate(right + offset);
        // Left is handled before right, so the right check sees the window after any left
        // correction.
        if (CropEdge.LEFT.isOutsideMargin(viewRect, touchTolerance) && !edge.isNewRectangleOutOfBounds(CropEdge.LEFT, viewRect, viewRatio)) {
            // If the left edge is now out of bounds and cannot fix the aspect ratio,
            // move it back to the bounds and move the right edge to fix the aspect
            // ratio instead.
            float offsetRight = CropEdge.LEFT.snapToRect(viewRect);
            CropEdge.RIGHT.offset(-offsetRight);
            // With the side edges settled, the dragged edge moves to restore the ratio.
            edge.adjustToAspectRatio(viewRatio);
        }
        if (CropEdge.RIGHT.isOutsideMargin(viewRect, touchTolerance) && !edge.isNewRectangleOutOfBounds(CropEdge.RIGHT, viewRect, viewRatio)) {
            // If the right edge is now out of bounds and cannot fix the aspect ratio,
            // move it back to the bounds and move the left edge to fix the aspect
            // ratio instead.
            float offsetLeft = CropEdge.RIGHT.snapToRect(viewRect);
            CropEdge.LEFT.offset(-offsetLeft);
            edge.adjustToAspectRatio(viewRatio);
        }
    }
}
