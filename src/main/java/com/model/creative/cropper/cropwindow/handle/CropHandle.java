/*
 * Maps each of the nine grab points of the crop window to the HandleMode that moves its edges: the
 * four corners use CornerMode with one horizontal and one vertical edge, the four sides use
 * single-edge modes, and CENTER shifts the whole window. Each constant forwards drag, which takes
 * a target aspect ratio, and resize, which does not, to its mode.
 */
package com.model.creative.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.model.creative.cropper.cropwindow.edge.CropEdge;

public enum  CropHandle {
    TOP_LEFT(new CornerMode(CropEdge.TOP, CropEdge.LEFT)),
    TOP_RIGHT(new CornerMode(CropEdge.TOP, CropEdge.RIGHT)),
    BOTTOM_LEFT(new CornerMode(CropEdge.BOTTOM, CropEdge.LEFT)),
    BOTTOM_RIGHT(new CornerMode(CropEdge.BOTTOM, CropEdge.RIGHT)),
    LEFT(new VerticalEdgeMode(CropEdge.LEFT)),
    TOP(new HorizontalEdgeMode(CropEdge.TOP)),
    RIGHT(new VerticalEdgeMode(CropEdge.RIGHT)),
    BOTTOM(new HorizontalEdgeMode(CropEdge.BOTTOM)),
    CENTER(new CenterMode());

    private HandleMode handler;

    CropHandle(HandleMode handler) {
        this.handler = handler;
    }

    public final void drag(float touchX, float touchY, float viewRatio, Rect viewRect, float touchTolerance) {
        handler.drag(touchX, touchY, viewRatio, viewRect, touchTolerance);
    }

    public final void resize(float touchX, float touchY, Rect viewRect, float touchTolerance) {
        handler.resize(touchX, touchY, viewRect, touchTolerance);
    }
}
