package com.model.creative.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.model.creative.cropper.cropwindow.edge.CropEdge;
import com.model.creative.cropper.cropwindow.edge.EdgePair;

/**
 * Drags two edges at once; one leads and the other follows to keep viewRatio.
 */
final class CornerMode extends HandleMode {
    CornerMode(CropEdge passedHorizontalEdge, CropEdge passedVerticalEdge) {
        super(passedHorizontalEdge, passedVerticalEdge);
    }
    @Override
    final void drag(float touchX, float touchY, float viewRatio, Rect viewRect, float touchTolerance) {
        // The pair is chosen again on every move, so the leading edge can switch during a single
        // drag.
        EdgePair activeEdges = selectEdges(touchX, touchY, viewRatio);
        CropEdge primaryEdge = activeEdges.primary;
        CropEdge secondaryEdge = activeEdges.secondary;
        // Adjust the primary edge.
        primaryEdge.adjustCoordinate(touchX, touchY, viewRect, touchTolerance, viewRatio);
        // Update the secondary edge to keep the aspect ratio.
        secondaryEdge.adjustToAspectRatio(viewRatio);
        // If the secondary edge moves out of bounds, reposition it.
        if (secondaryEdge.isOutsideMargin(viewRect, touchTolerance)) {
            // Snapping moves the secondary edge off the ratio, so the primary edge is moved again
            // to restore it.
            secondaryEdge.snapToRect(viewRect);
            // And update the primary edge to keep the aspect ratio.
            primaryEdge.adjustToAspectRatio(viewRatio);
        }
    }
}
