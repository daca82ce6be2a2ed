/*
 * Holds the thumb's size and position and draws it over a light column the full height of the
 * list. The list sets the position after each scroll and asks isNearThumb on a touch. -1 in the x
 * coordinate means hidden, so the thumb neither draws nor catches touches.
 */
package com.model.creative.launcher;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * The fast-scroll thumb along a BaseRecyclerView's right edge: where it is, and drawing it over its
 * track.
 */
public final class BaseRecyclerViewFastScrollBar {
    private final BaseRecyclerView mRv;
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTrackPaint = new Paint();
    final int mThumbWidth;
    final int mThumbHeight;
    int mThumbOffsetX = -1;
    int mThumbOffsetY = -1;

    BaseRecyclerViewFastScrollBar(BaseRecyclerView rv, int thumbWidth, int thumbHeight) {
        mRv = rv;
        mThumbWidth = thumbWidth;
        mThumbHeight = thumbHeight;
        mThumbPaint.setColor(0xFF9E9E9E);
        // The track colour comes from the subclass, but its alpha is then set to 30 of 255, so
        // only a faint column shows.
        mTrackPaint.setColor(rv.getFastScrollerTrackColor());
        mTrackPaint.setAlpha(30);
    }

    /** -1, -1 hides the thumb. */
    public void setScrollbarThumbOffset(int x, int y) {
        mThumbOffsetX = x;
        mThumbOffsetY = y;
        // The list is redrawn so the thumb shows at its new place.
        mRv.invalidate();
    }

    /**
     * Any x from one thumb width left of the thumb rightwards counts, within the thumb's height,
     * which widens the grab area; e.g. a thumb 8 wide at x 492 catches x from 484 on.
     */
    boolean isNearThumb(int x, int y) {
        return mThumbOffsetX >= 0 && x >= mThumbOffsetX - mThumbWidth && y >= mThumbOffsetY
                && y <= mThumbOffsetY + mThumbHeight;
    }

    void draw(Canvas canvas) {
        if (mThumbOffsetX < 0 || mThumbOffsetY < 0) {
            return;
        }
        canvas.drawRect(mThumbOffsetX, 0, mThumbOffsetX + mThumbWidth, mRv.getHeight(), mTrackPaint);
        canvas.drawRect(mThumbOffsetX, mThumbOffsetY, mThumbOffsetX + mThumbWidth,
                mThumbOffsetY + mThumbHeight, mThumbPaint);
    }
}
