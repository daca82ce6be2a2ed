/*
 * A ScrollView for the settings screen; its init call stretches a short child to the viewport
 * height and hides the vertical bar.
 */
package com.model.creative.switchwidget.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Scrolls the settings screen. The grid inside asks it not to intercept while a cell is dragged.
 */
public class MyScrollView extends ScrollView {

	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The constructor does not call this, so the owner must, or the ScrollView defaults stay.
	 */
	public void init() {
		setFillViewport(true);
		setVerticalScrollBarEnabled(false);
	}
}
