/*
 * Places children by cell. setCellDimensions stores the cell size. onMeasure hands that size to
 * each child's CellLayout.LayoutParams and measures the child exactly to the width and height
 * those give. onLayout then puts the child at the params' x and y. Every child must carry
 * CellLayout.LayoutParams, or the casts fail.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * The one child of a CellLayout: holds the icons and lays each out over the cells its
 * CellLayout.LayoutParams name.
 */
public class ShortcutAndWidgetContainer extends ViewGroup {

    private int mCellWidth;
    private int mCellHeight;
    private int mCountX;
    private int mCountY;

    public ShortcutAndWidgetContainer(Context context) {
        super(context);
    }

    /**
     * The cell size must be set before a measure pass, because onMeasure passes these values to
     * each child's params.
     */
    public void setCellDimensions(int cellWidth, int cellHeight, int countX, int countY) {
        mCellWidth = cellWidth;
        mCellHeight = cellHeight;
        mCountX = countX;
        mCountY = countY;
    }

    /** The child covering cell (x, y), or null. */
    public View getChildAt(int x, int y) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
            // Spans count from the origin cell: cellX 1 with hSpan 2 covers x 1 and 2 but not 3.
            // Children are tried in order, so when two overlap the first one wins.
            if (lp.cellX <= x && x < lp.cellX + lp.cellHSpan
                    && lp.cellY <= y && y < lp.cellY + lp.cellVSpan) {
                return child;
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),
                MeasureSpec.getSize(heightMeasureSpec));
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // lp.width and lp.height are read only after setup has the current cell size; a
                // negative value is clamped to 0 for the exact spec.
                lp.setup(mCellWidth, mCellHeight);
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, lp.width), MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(Math.max(0, lp.height), MeasureSpec.EXACTLY));
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                CellLayout.LayoutParams lp = (CellLayout.LayoutParams) child.getLayoutParams();
                // Uses lp.x and lp.y as the last measure pass left them; measuring comes before
                // layout.
                child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
            }
        }
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        // Children show their pressed state at once, instead of waiting to see whether the touch
        // becomes a scroll.
        return false;
    }
}
