/*
 * A rounded FrameLayout whose GradientDrawable background is rebuilt from two colours whenever
 * either changes, and whose measured size can be pinned on each axis. The colour setters redraw;
 * the size setters request a new layout, which onMeasure applies.
 */
package com.model.creative.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The rounded card an OS-style widget's content sits on: a top-to-bottom gradient from the
 * primary to the accent (secondary) colour; a content size, when set, is the size it measures to.
 */
public class OSWidgetContainer extends FrameLayout {
    private final GradientDrawable background = new GradientDrawable();
    private int primaryColor = 0xFF2E8BC0;
    private int accentColor = 0xFF1B5E8A;
    /**
     * -1 means not set; any value of 0 or less leaves the parent's measure spec in place.
     */
    private int contentWidth = -1;
    private int contentHeight = -1;

    public OSWidgetContainer(Context context) {
        this(context, null);
    }

    public OSWidgetContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 16 dp in pixels, e.g. 32 px at density 2.
        background.setCornerRadius(16 * getResources().getDisplayMetrics().density);
        applyColors();
        setBackground(background);
    }

    public void setPrimaryColor(int color) {
        primaryColor = color;
        applyColors();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        applyColors();
    }

    public void setSecondaryColor(int color) {
        // Writes the same colour as setAccentColor.
        setAccentColor(color);
    }

    public void setContentWidth(int width) {
        contentWidth = width;
        requestLayout();
    }

    public void setContentHeight(int height) {
        contentHeight = height;
        requestLayout();
    }

    private void applyColors() {
        // A GradientDrawable runs top to bottom by default, so the first colour is at the top.
        background.setColors(new int[] {primaryColor, accentColor});
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A positive size becomes an EXACTLY spec: contentWidth 300 measures 300 px whatever the
        // parent offers, and the children are measured against that size.
        super.onMeasure(contentWidth > 0 ? MeasureSpec.makeMeasureSpec(contentWidth, MeasureSpec.EXACTLY) : widthMeasureSpec,
                contentHeight > 0 ? MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
    }
}
