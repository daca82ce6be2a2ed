/*
 * Draws a white arc that grows clockwise from the top. stepForward adds one of 50 steps and
 * resetProgress clears it, and both redraw.
 */
package com.battery.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A ring that fills one step at a time: 50 steps make the whole circle. */
public class CirCleView extends View {
    /**
     * Step count for a full circle; each step is 7.2 degrees.
     */
    private static final int STEPS = 50;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mProgress;

    public CirCleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(Color.WHITE);
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    public void stepForward() {
        // Clamped, so extra steps past 50 leave the circle full.
        mProgress = Math.min(STEPS, mProgress + 1);
        invalidate();
    }

    public void resetProgress() {
        mProgress = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the oval by half the stroke so that the 4dp line is not clipped at the view
        // edges.
        float half = mPaint.getStrokeWidth() / 2;
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        // The arc starts at -90 degrees (12 o'clock) and its sweep is 360 * progress / 50, so 25
        // steps draw a half circle.
        canvas.drawArc(mRect, -90, 360f * mProgress / STEPS, false, mPaint);
    }
}
