/*
 * Subclasses CellLayout with only the context constructor, for the dock's pages.
 */
package com.model.creative.launcher.widget;

import android.content.Context;

import com.model.creative.launcher.CellLayout;

/**
 * A page of the dock.
 */
public class HotseatCellLayout extends CellLayout {

    public HotseatCellLayout(Context context) {
        super(context);
    }
}
