/*
 * Splits a touch's first decisive move between paging and a fling gesture across the pages. A
 * mostly cross-axis move past the scaled slop sets TOUCH_STATE_FLING_GESTURE and cancels the long
 * press, and the subclass then handles the touch; any other move goes to PagedView's own handling.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Pages that also take a swipe across the paging axis: such a swipe puts the view in touch state
 * TOUCH_STATE_FLING_GESTURE, in which the subclass hands the touch to its fling gesture instead
 * of paging.
 */
public abstract class PagedView2 extends PagedView {

    /** The touch belongs to the fling gesture across the pages. */
    protected static final int TOUCH_STATE_FLING_GESTURE = 5;

    public PagedView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A move mostly across the paging axis (up or down for a horizontal row) past the touch slop
     * times touchSlopScale starts the fling gesture; any other move starts paging as usual.
     */
    @Override
    protected void determineGestureStart(MotionEvent ev, float touchSlopScale) {
        int pointerIndex = ev.findPointerIndex(mActivePointerId);
        // When the active pointer is absent from this event, no decision is made for it yet.
        if (pointerIndex == -1) {
            return;
        }
        float absX = Math.abs(ev.getX(pointerIndex) - mDownMotionX);
        float absY = Math.abs(ev.getY(pointerIndex) - mDownMotionY);
        float across = mVertical ? absX : absY;
        float along = mVertical ? absY : absX;
        // Example with mTouchSlop 16 and scale 1 on a horizontal row: a move of 5 px sideways and
        // 20 px down has across 20, which beats along 5 and the slop 16, so it becomes the fling
        // gesture. A move of 20 px sideways and 5 px down goes to paging.
        if (across > along && across > Math.round(touchSlopScale * mTouchSlop)) {
            mTouchState = TOUCH_STATE_FLING_GESTURE;
            // The pressed item must not fire its long press while the swipe runs.
            cancelCurrentPageLongPress();
            return;
        }
        super.determineGestureStart(ev, touchSlopScale);
    }
}
