package com.model.creative.sidebar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * The sidebar window's scrolling list.
 */
public class SampleListView extends ScrollView {
    public SampleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
