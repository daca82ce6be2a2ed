/*
 * Adds no behavior to SwipeMenuRecyclerView and defines only the constructor that layout inflation
 * uses.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.util.AttributeSet;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

/**
 * The drag-reorderable list of the sidebar edit screen.
 */
public class SwipeMenuRecyclerViewMostUsed extends SwipeMenuRecyclerView {
    public SwipeMenuRecyclerViewMostUsed(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
