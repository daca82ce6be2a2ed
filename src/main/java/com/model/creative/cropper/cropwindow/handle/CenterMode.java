package com.model.creative.cropper.cropwindow.handle;

import android.graphics.Rect;

import com.model.creative.cropper.cropwindow.edge.CropEdge;

/**
 * Moves the whole crop window so its center follows the touch; width and height stay the same.
 */
final class CenterMode extends HandleMode {

    CenterMode() {
        super(null, null);
    }


     /**
      * A pure move keeps the current shape, so viewRatio is not needed and dragging is the same as
      * resizing.
      */
     @Override
     final void drag(float touchX, float touchY, float viewRatio, Rect viewRect, float touchTolerance) {
        resize(touchX, touchY, viewRect, touchTolerance);
    }

     @Override
     final void resize(float touchX, float touchY, Rect viewRect, float touchTolerance) {

        final float left = CropEdge.LEFT.getCoordinate();
        final float top = CropEdge.TOP.getCoordinate();
        final float right = CropEdge.RIGHT.getCoordinate();
        final float bottom = CropEdge.BOTTOM.getCoordinate();
        final float currentCenterX = (left + right) / 2; // The horizontal center of the crop window.
        final float currentCenterY = (top + bottom) / 2; // The vertical center of the crop window.
        // Example: a window from x 100 to 300 has center 200; a touch at 250 gives an offset of 50
        // and edges at 150 and 350.
        final float offsetX = touchX - currentCenterX; // The amount to move the x position of every edge.
        final float offsetY = touchY - currentCenterY; // The amount to move the y position of every edge.

        CropEdge.LEFT.offset(offsetX);
        CropEdge.TOP.offset(offsetY);
        CropEdge.RIGHT.offset(offsetX);
        CropEdge.BOTTOM.offset(offsetY);

        // Only one side per axis is corrected, with left checked before right and top before
        // bottom.
        if (CropEdge.LEFT.isOutsideMargin(viewRect, touchTolerance)) {
            // Keep the center the same distance from the left/right edges.
            final float offset = CropEdge.LEFT.snapToRect(viewRect);
            CropEdge.RIGHT.offset(offset);
        } else if (CropEdge.RIGHT.isOutsideMargin(viewRect, touchTolerance)) {
            // Keep the center the same distance from the left/right edges.
            final float offset = CropEdge.RIGHT.snapToRect(viewRect);
            CropEdge.LEFT.offset(offset);
        }
        if (CropEdge.TOP.isOutsideMargin(viewRect, touchTolerance)) {
            // Keep the center the same distance from the top/bottom edges.
            final float offset = CropEdge.TOP.snapToRect(viewRect);
            CropEdge.BOTTOM.offset(offset);
        } else if (CropEdge.BOTTOM.isOutsideMargin(viewRect, touchTolerance)) {
            // Keep the center the same distance from the top/bottom edges.
            final float offset = CropEdge.BOTTOM.snapToRect(viewRect);
            CropEdge.TOP.offset(offset);
        }
    }
}
