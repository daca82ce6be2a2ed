/*
 * Paints the search bar's fill and, when the stroke width is above zero, an outline over it. draw
 * rebuilds the rect from the bounds on every call, so only the paints, the style and the small
 * radius persist between frames; setColor, setAlpha and setColorFilter change the paints and then
 * invalidate.
 */
package com.model.creative.launcher.setting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The search bar's background: a filled rounded bar with a thin outline. Style 1 has fully round
 * ends; any other style has slightly rounded corners.
 */
public final class SearchDrawable extends Drawable {
    /** The outline colour, a faint shade that shows on light and dark fills alike. */
    private static final int STROKE_COLOR = 0x33000000;

    private final Paint mFillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mStrokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mStyle;
    private final float mSmallRadius;

    public SearchDrawable(Context context, int style, int color, int strokeWidth) {
        mStyle = style;
        float density = context.getResources().getDisplayMetrics().density;
        // This is 4 dp in pixels: at density 2 the corner radius is 8 px.
        mSmallRadius = 4 * density;
        mFillPaint.setColor(color);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        // strokeWidth is in dp: a width of 1 at density 3 gives a 3 px line and a 1.5 px inset in
        // draw.
        mStrokePaint.setStrokeWidth(strokeWidth * density);
        mStrokePaint.setColor(STROKE_COLOR);
    }

    public void setColor(int color) {
        mFillPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // The outline is inset by half its width so it is not cut off at the edges.
        float inset = mStrokePaint.getStrokeWidth() / 2f;
        mRect.set(getBounds());
        mRect.inset(inset, inset);
        // Bounds no larger than the stroke leave an empty rect, and nothing is drawn.
        if (mRect.isEmpty()) {
            return;
        }
        // Half the height makes semicircular ends: a 40 px tall rect gets a 20 px radius.
        float radius = mStyle == 1 ? mRect.height() / 2f : mSmallRadius;
        canvas.drawRoundRect(mRect, radius, radius, mFillPaint);
        if (inset > 0) {
            canvas.drawRoundRect(mRect, radius, radius, mStrokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mFillPaint.setAlpha(alpha);
        // Keeps the outline at its faint share of the fill alpha: 255 gives 51 and 128 gives 25
        // after integer division.
        mStrokePaint.setAlpha(alpha * 0x33 / 255);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mFillPaint.setColorFilter(colorFilter);
        mStrokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
