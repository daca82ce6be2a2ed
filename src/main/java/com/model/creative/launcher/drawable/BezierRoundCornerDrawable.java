/*
 * Draws one closed path that fills its bounds in the paint's colour. setRadius, setColor, setAlpha
 * and setColorFilter change the paint or the radius and invalidate, and each draw rebuilds the
 * path from the current bounds.
 */
package com.model.creative.launcher.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Fills its bounds in one colour with rounded corners, each corner a cubic Bezier curve (smoother
 * than a circle's quarter where it meets the straight edges).
 */
public class BezierRoundCornerDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private float mRadius;

    public void setRadius(float radius) {
        mRadius = radius;
        invalidateSelf();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        // The radius is capped at half the shorter side, so bounds of 100 by 40 with radius 30
        // draw with r = 20 and the ends meet.
        float r = Math.min(mRadius, Math.min(b.width(), b.height()) / 2f);
        // The control points sit at the corner itself, so each curve leaves the edge tangentially.
        float l = b.left, t = b.top, rt = b.right, bt = b.bottom;
        mPath.reset();
        // Goes clockwise from the end of the top-left corner, a straight edge and then a corner
        // curve, around all four sides.
        mPath.moveTo(l + r, t);
        mPath.lineTo(rt - r, t);
        mPath.cubicTo(rt, t, rt, t, rt, t + r);
        mPath.lineTo(rt, bt - r);
        mPath.cubicTo(rt, bt, rt, bt, rt - r, bt);
        mPath.lineTo(l + r, bt);
        mPath.cubicTo(l, bt, l, bt, l, bt - r);
        mPath.lineTo(l, t + r);
        mPath.cubicTo(l, t, l, t, l + r, t);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Translucent whatever the colour, as the corners leave pixels undrawn.
        return PixelFormat.TRANSLUCENT;
    }
}
