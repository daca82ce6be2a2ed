/*
 * Base for the crop handle modes: it stores the horizontal and vertical edge a handle moves, plus
 * one EdgePair saying which of them leads. resize moves each non-null edge straight to the touch
 * point. selectEdges, called by CornerMode during a ratio-locked drag, uses the touch point and
 * the target ratio to pick which edge leads and which follows. Side modes pass null for one edge
 * and CenterMode passes null for both, so code here has to allow for null edges.
 */
package com.model.creative.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.model.creative.cropper.cropwindow.edge.CropEdge;
import com.model.creative.cropper.cropwindow.edge.EdgePair;

abstract class HandleMode {

    private CropEdge horizontalEdge;

    private CropEdge verticalEdge;

    /**
     * There is one EdgePair per mode, created once and overwritten on each selectEdges call;
     * callers get this same object back, so its fields change on the next call.
     */
    private EdgePair activeEdges;

    HandleMode(CropEdge passedHorizontalEdge, CropEdge passedVerticalEdge) {
        horizontalEdge = passedHorizontalEdge;
        verticalEdge = passedVerticalEdge;
        activeEdges = new EdgePair(passedHorizontalEdge, verticalEdge);
    }

    abstract void drag(float touchX, float touchY, float viewRatio, Rect viewRect, float touchTolerance);

    /**
     * A ratio of 1 is passed for each edge here, and a null edge, such as the unused axis of a
     * side handle, is skipped.
     */
    void resize(float touchX, float touchY, Rect viewRect, float touchTolerance) {
        final EdgePair activeEdges = this.activeEdges;
        final CropEdge primaryEdge = activeEdges.primary;
        final CropEdge secondaryEdge = activeEdges.secondary;
        if (primaryEdge != null) {
            primaryEdge.adjustCoordinate(touchX, touchY, viewRect, touchTolerance, 1);
        }
        if (secondaryEdge != null) {
            secondaryEdge.adjustCoordinate(touchX, touchY, viewRect, touchTolerance, 1);
        }
    }

    final EdgePair selectEdges(float touchX, float touchY, float targetAspectRatio) {

        // Use the touch point in place of the edges being dragged.
        final float left = verticalEdge == CropEdge.LEFT ? touchX : CropEdge.LEFT.getCoordinate();
        final float top = horizontalEdge == CropEdge.TOP ? touchY : CropEdge.TOP.getCoordinate();
        final float right = verticalEdge == CropEdge.RIGHT ? touchX : CropEdge.RIGHT.getCoordinate();
        final float bottom = horizontalEdge == CropEdge.BOTTOM ? touchY : CropEdge.BOTTOM.getCoordinate();

        // If the window is wider than the target aspect ratio, the vertical edge
        // leads, else the horizontal edge leads.
        if ((right - left) / (bottom - top) > targetAspectRatio) {
            // Example with target ratio 1: left 0, right 200, top 0 and bottom 100 give 200 / 100
            // = 2, which is above 1, so the vertical edge leads and the horizontal edge follows to
            // restore the ratio.
            activeEdges.primary = verticalEdge;
            activeEdges.secondary = horizontalEdge;
        } else {
            activeEdges.primary = horizontalEdge;
            activeEdges.secondary = verticalEdge;
        }

        return activeEdges;
    }
}
