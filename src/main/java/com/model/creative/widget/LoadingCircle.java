/*
 * A view that draws one arc whose sweep is progress times 3.6 degrees. setProgress redraws at
 * once, and animateFrom drives progress down over 600 ms through its update listener.
 */
package com.model.creative.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import com.model.creative.launcher.R;

/** A ring drawn from the top, clockwise, over progress percent (0 to 100) of its circle. */
public class LoadingCircle extends View {
    /**
     * The last animator from animateFrom, kept so ClearViewIconCircle.stopLoading can cancel it;
     * null before the first run.
     */
    ValueAnimator animator;
    private float progress;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public LoadingCircle(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(0xFF4CAF50);
        paint.setStrokeWidth(getResources().getDimension(R.dimen.clear_strokeWidth));
    }

    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    /** Runs from the percent down to 0, where the update listener stops it. */
    void animateFrom(float percent) {
        animator = ValueAnimator.ofFloat(percent, 0f);
        animator.setDuration(600);
        animator.addUpdateListener(new LoadingCircleUpdateListener(this));
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the whole stroke inside the view's edges instead of
        // cut off.
        float half = paint.getStrokeWidth() / 2;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        // -90 starts at twelve o'clock; a progress of 100 sweeps 360°, and 25 sweeps 90° to three
        // o'clock.
        canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
    }
}
