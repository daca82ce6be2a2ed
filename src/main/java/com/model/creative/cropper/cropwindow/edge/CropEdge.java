/*
 * Models each side of the crop window as an enum constant holding one float, so the four constants
 * together make a single rectangle in static state. Drag code moves edges with offset,
 * adjustCoordinate or snapToRect, and ratio code calls adjustToAspectRatio or
 * isNewRectangleOutOfBounds. Every one of these reads the other constants' current values. All
 * four coordinates must therefore be set before any of them runs, and two crop windows open at
 * once would overwrite each other's edges.
 */
package com.model.creative.cropper.cropwindow.edge;

import android.graphics.Rect;

/**
 * The four edges of the crop window. Each holds its coordinate (x for left and right, y for top
 * and bottom), shared by every user.
 */
public enum CropEdge {
    LEFT, TOP, RIGHT, BOTTOM;

    /** the smallest crop window side */
    public static final int MIN_CROP_LENGTH_PX = 40;

    private float coordinate;

    public float getCoordinate() {
        return coordinate;
    }

    public void setCoordinate(float coordinate) {
        this.coordinate = coordinate;
    }

    /**
     * Adds the distance with no clamping to the view and no minimum-size check.
     */
    public void offset(float distance) {
        coordinate += distance;
    }

    /**
     * Moves this edge to the touch, snapping to the view edge within snapRadius and keeping the
     * window at least MIN_CROP_LENGTH_PX on both sides for the given ratio.
     */
    public void adjustCoordinate(float x, float y, Rect viewRect, float snapRadius, float aspectRatio) {
        // Takes a copy of all four edges before this one changes; each case reads only the
        // opposite edge.
        float l = LEFT.coordinate, t = TOP.coordinate, r = RIGHT.coordinate, b = BOTTOM.coordinate;
        switch (this) {
            case LEFT:
                // (r - x) / aspectRatio is the height the new width implies. With r 200, ratio 2
                // and x 150, that height is 25, which is at most 40, so the limit is 200 - 80 =
                // 120. min(150, min(160, 120)) gives 120, a width of 80 and a height of 40. A
                // touch less than snapRadius right of the view's left side, or left of it, snaps
                // to viewRect.left.
                coordinate = x - viewRect.left < snapRadius ? viewRect.left
                        : Math.min(x, Math.min(r - MIN_CROP_LENGTH_PX,
                        (r - x) / aspectRatio <= MIN_CROP_LENGTH_PX ? r - MIN_CROP_LENGTH_PX * aspectRatio : Float.POSITIVE_INFINITY));
                break;
            case TOP:
                // The same rule in y: (b - y) * aspectRatio is the width the new height implies,
                // and when it is at most 40 the edge stops at b - 40 / aspectRatio so that the
                // width stays 40.
                coordinate = y - viewRect.top < snapRadius ? viewRect.top
                        : Math.min(y, Math.min(b - MIN_CROP_LENGTH_PX,
                        (b - y) * aspectRatio <= MIN_CROP_LENGTH_PX ? b - MIN_CROP_LENGTH_PX / aspectRatio : Float.POSITIVE_INFINITY));
                break;
            case RIGHT:
                // Mirrors LEFT with max, so NEGATIVE_INFINITY means no ratio limit and the edge
                // can't come within 40 of the left edge.
                coordinate = viewRect.right - x < snapRadius ? viewRect.right
                        : Math.max(x, Math.max(l + MIN_CROP_LENGTH_PX,
                        (x - l) / aspectRatio <= MIN_CROP_LENGTH_PX ? l + MIN_CROP_LENGTH_PX * aspectRatio : Float.NEGATIVE_INFINITY));
                break;
            default:
                coordinate = viewRect.bottom - y < snapRadius ? viewRect.bottom
                        : Math.max(y, Math.max(t + MIN_CROP_LENGTH_PX,
                        (y - t) * aspectRatio <= MIN_CROP_LENGTH_PX ? t + MIN_CROP_LENGTH_PX / aspectRatio : Float.NEGATIVE_INFINITY));
                break;
        }
    }

    /** sets this edge where the other three give the ratio (width / height) */
    public void adjustToAspectRatio(float aspectRatio) {
        // Passes this edge's own value too, but ratioCoordinate never reads it, so only the other
        // three edges decide the result.
        coordinate = ratioCoordinate(LEFT.coordinate, TOP.coordinate, RIGHT.coordinate, BOTTOM.coordinate, aspectRatio);
    }

    private float ratioCoordinate(float l, float t, float r, float b, float ratio) {
        switch (this) {
            // With l 0, t 0, r 200, b 100 and ratio 2, RIGHT gives 0 + 2 * 100 = 200 and BOTTOM
            // gives 0 + 200 / 2 = 100.
            case LEFT: return r - ratio * (b - t);
            case TOP: return b - (r - l) / ratio;
            case RIGHT: return l + ratio * (b - t);
            default: return t + (r - l) / ratio;
        }
    }

    /**
     * Whether snapping the other edge to the view and moving this one for the ratio would leave
     * the window outside the view.
     */
    public boolean isNewRectangleOutOfBounds(CropEdge other, Rect viewRect, float aspectRatio) {
        // This is the signed distance other would move to reach its view side. The opposite edge
        // of the copy moves by minus that amount, so the copied window grows or shrinks on both
        // sides.
        float offset = other.snapOffset(viewRect);
        float l = LEFT.coordinate, t = TOP.coordinate, r = RIGHT.coordinate, b = BOTTOM.coordinate;
        switch (other) {
            // For a view from 0 to 1000 with l 10 and r 110, the offset is -10, so the copy has l
            // 0 and r 120.
            case LEFT: l = viewRect.left; r -= offset; break;
            case TOP: t = viewRect.top; b -= offset; break;
            case RIGHT: r = viewRect.right; l -= offset; break;
            default: b = viewRect.bottom; t -= offset; break;
        }
        // This test comes only after the copy is built. If this edge is other itself or lies
        // parallel to it, the ratio can't be solved across the two, and the window counts as out
        // of bounds.
        if (this == other || (isVertical() == other.isVertical())) return true;
        float c = ratioCoordinate(l, t, r, b, aspectRatio);
        switch (this) {
            case LEFT: l = c; break;
            case TOP: t = c; break;
            case RIGHT: r = c; break;
            default: b = c; break;
        }
        // Continuing with t 100, b 200, this TOP and ratio 1: the new top is 200 - 120 / 1 = 80.
        // That is at least 0, so the result is false.
        return t < viewRect.top || l < viewRect.left || b > viewRect.bottom || r > viewRect.right;
    }

    private boolean isVertical() {
        return this == LEFT || this == RIGHT;
    }

    /**
     * A LEFT edge at 10 with the view's left at 0 gives -10; a RIGHT edge at 990 with the view's
     * right at 1000 gives 10.
     */
    private float snapOffset(Rect viewRect) {
        switch (this) {
            case LEFT: return viewRect.left - coordinate;
            case TOP: return viewRect.top - coordinate;
            case RIGHT: return viewRect.right - coordinate;
            default: return viewRect.bottom - coordinate;
        }
    }

    /** moves this edge onto the view edge and returns the distance moved */
    public float snapToRect(Rect viewRect) {
        // Adding the offset puts the edge exactly on the view side. The returned distance lets a
        // caller move another edge by the same amount.
        float offset = snapOffset(viewRect);
        coordinate += offset;
        return offset;
    }

    /** whether this edge is closer than margin to the view edge, or beyond it */
    public boolean isOutsideMargin(Rect viewRect, float margin) {
        switch (this) {
            // With the view's left at 0 and margin 20, a LEFT edge at 15 gives true. An edge at -5
            // is also true, because the difference is negative.
            case LEFT: return coordinate - viewRect.left < margin;
            case TOP: return coordinate - viewRect.top < margin;
            case RIGHT: return viewRect.right - coordinate < margin;
            default: return viewRect.bottom - coordinate < margin;
        }
    }
}
