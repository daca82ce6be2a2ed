package com.model.creative.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.model.creative.cropper.cropwindow.edge.CropEdge;

/**
 * Drags the left or right edge, then raises or lowers the window about its center to hold
 * viewRatio.
 */
final class VerticalEdgeMode extends HandleMode {
    private CropEdge edge;
    VerticalEdgeMode(CropEdge edge) {
        super(null, edge);
        this.edge = edge;
    }

    @Override
    final void drag(float touchX, float touchY, float viewRatio, Rect viewRect, float touchTolerance) {
        edge.adjustCoordinate(touchX, touchY, viewRect, touchTolerance, viewRatio);
        final float left = CropEdge.LEFT.getCoordinate();
        final float top = CropEdge.TOP.getCoordinate();
        final float right = CropEdge.RIGHT.getCoordinate();
        final float bottom = CropEdge.BOTTOM.getCoordinate();
        // Calculate the change in height to get the desired aspect ratio.
        final float offset = ((right - left) / viewRatio - (bottom - top)) / 2;
        // Adjust the heights equally so that the center of the window remains unchanged.
        CropEdge.TOP.setCoordinate(top - offset);
        CropEdge.BOTTOM.setCoordinate(bottom + offset);
        // Top is handled before bottom, so the bottom check sees the window after any top
        // correction.
        if (CropEdge.TOP.isOutsideMargin(viewRect, touchTolerance) && !edge.isNewRectangleOutOfBounds(CropEdge.TOP, viewRect, viewRatio)) {
            // If the top edge is now out of bounds and cannot fix the aspect ratio,
            // move it back to the bounds and move the bottom edge to fix the aspect
            // ratio instead.
            float offsetBottom = CropEdge.TOP.snapToRect(viewRect);
            CropEdge.BOTTOM.offset(-offsetBottom);
            // With top and bottom settled, the dragged edge moves to restore the ratio.
            edge.adjustToAspectRatio(viewRatio);
        }
        if (CropEdge.BOTTOM.isOutsideMargin(viewRect, touchTolerance) && !edge.isNewRectangleOutOfBounds(CropEdge.BOTTOM, viewRect, viewRatio)) {
            // If the bottom edge is now out of bounds and cannot fix the aspect ratio,
            // move it back to the bounds and move the top edge to fix the aspect ratio
            // instead.
            float offsetTop = CropEdge.BOTTOM.snapToRect(viewRect);
            CropEdge.TOP.offset(-offsetTop);
            edge.adjustToAspectRatio(viewRatio);
        }
    }
}
