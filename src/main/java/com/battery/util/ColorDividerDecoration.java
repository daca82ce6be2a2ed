/*
 * Draws the dividers under the item views on the RecyclerView canvas, using the paint set up by
 * the constructor.
 */
package com.battery.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** A one-pixel line of the given colour below each item but the last. */
public class ColorDividerDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();

    public ColorDividerDecoration(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The loop stops one short of the child count, so the last attached child view gets no
        // line; each line runs between the parent's left and right padding, from the child's
        // bottom to one pixel below it.
        for (int i = 0; i < parent.getChildCount() - 1; i++) {
            View child = parent.getChildAt(i);
            c.drawRect(parent.getPaddingLeft(), child.getBottom(), parent.getWidth() - parent.getPaddingRight(),
                    child.getBottom() + 1, mPaint);
        }
    }
}
