/*
 * Adds a draggable fast-scroll thumb to a RecyclerView. Subclasses report the scrollable range and
 * the current position and perform the jump. Every scroll calls onUpdateScrollbar, whose job is to
 * call synchronizeScrollBarThumbOffsetToViewScroll and move the thumb, and draw paints the thumb
 * over the list. Touches go through handleTouchEvent, which claims the gesture only when it starts
 * near the thumb.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a fast-scroll thumb: subclasses say how far they can scroll and where they
 * are; dragging the thumb scrolls to the matching place.
 */
public abstract class BaseRecyclerView extends RecyclerView implements RecyclerView.OnItemTouchListener {
    /** The area the rows are drawn in is inset by this. */
    protected final Rect mBackgroundPadding = new Rect();
    protected final BaseRecyclerViewFastScrollBar mScrollbar;
    private boolean mDraggingThumb;

    public BaseRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One dp in pixels, so the thumb is 4 dp wide and 48 dp tall.
        int dp = Utilities.pxFromDp(1, getResources().getDisplayMetrics());
        mScrollbar = new BaseRecyclerViewFastScrollBar(this, 4 * dp, 48 * dp);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                onUpdateScrollbar();
            }
        });
    }

    /** How far the content can scroll: its height less the visible height. */
    protected abstract int getAvailableScrollHeight(int paddingTopOverride, int paddingBottomOverride);

    /** The scroll position, or -1 when there is none. */
    public abstract int getCurrentScrollY();

    public abstract int getFastScrollerTrackColor();

    public abstract void onUpdateScrollbar();

    /** Scrolls to the fraction of the content and returns its section's name. */
    public abstract String scrollToPositionAtProgress(float touchFraction);

    protected int getVisibleHeight() {
        return getHeight() - mBackgroundPadding.top - mBackgroundPadding.bottom;
    }

    /** Puts the thumb at the place along its track that the scroll position matches. */
    protected void synchronizeScrollBarThumbOffsetToViewScroll(int scrollY, int availableScrollHeight) {
        // Nothing to scroll, so the thumb is hidden.
        if (availableScrollHeight <= 0) {
            mScrollbar.setScrollbarThumbOffset(-1, -1);
            return;
        }
        int track = getVisibleHeight() - mScrollbar.mThumbHeight;
        // The thumb runs from the top padding down to where its bottom meets the bottom padding;
        // e.g. a visible height of 1000 and a thumb of 96 give a track of 904, and scrollY 500 of
        // 2000 puts it 226 below the top padding. Past the end it is held at the bottom.
        int y = mBackgroundPadding.top + (int) (track * Math.min(1f, scrollY / (float) availableScrollHeight));
        mScrollbar.setScrollbarThumbOffset(getWidth() - mBackgroundPadding.right - mScrollbar.mThumbWidth, y);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Drawn after the rows so the thumb sits above them.
        mScrollbar.draw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent ev) {
        // Returning true while the thumb is dragged takes the rest of the gesture away from the
        // list's own scrolling.
        return handleTouchEvent(ev);
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent ev) {
        handleTouchEvent(ev);
    }

    /**
     * Required by the listener interface; nothing here reacts to it.
     */
    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /** A touch on the thumb drags it; the list follows. */
    private boolean handleTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Only a gesture that starts near the thumb becomes a drag.
                mDraggingThumb = mScrollbar.isNearThumb(x, y);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mDraggingThumb) {
                    // The track is floored at 1 to avoid dividing by zero when the thumb is as
                    // tall as the view; the touch is clamped to 0..1, so dragging above or below
                    // the track scrolls to the start or end.
                    int track = Math.max(1, getVisibleHeight() - mScrollbar.mThumbHeight);
                    float fraction = Math.max(0f, Math.min(1f, (y - mBackgroundPadding.top) / (float) track));
                    scrollToPositionAtProgress(fraction);
                }
                break;
            default:
                // Up, cancel and any other action end the drag.
                mDraggingThumb = false;
                break;
        }
        return mDraggingThumb;
    }
}
