/*
 * A GridLayout with a fixed column count. Its optional Runnable runs after every layout pass, not
 * only the first, once the children have their positions, so a caller can act on where they were
 * placed.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.widget.GridLayout;

/**
 * A page of the edit panel's widget previews; runs its listener once it is laid out.
 */
final class PagedViewGridLayout extends GridLayout {
    private Runnable mOnLayoutListener;

    PagedViewGridLayout(Context context, int columns) {
        super(context);
        setColumnCount(columns);
    }

    void setOnLayoutListener(Runnable r) {
        mOnLayoutListener = r;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mOnLayoutListener != null) {
            mOnLayoutListener.run();
        }
    }
}
