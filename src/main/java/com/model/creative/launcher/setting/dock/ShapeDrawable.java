/*
 * Paints the dock's background as one colour in a rectangle, a rounded rectangle or a pill inside
 * the drawable's bounds. The constructor fixes the shape, colour and alpha. setNavHeight and
 * setIsSetting may be called afterwards, and each invalidates so the next draw uses the new value.
 * draw fills one reused RectF on every call and trims the navigation bar's height off the bottom,
 * unless the background may run under the bar or this is the settings preview.
 */
package com.model.creative.launcher.setting.dock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The dock background: a plain colour in one of the dock shapes, 0 rectangle, 1 rounded
 * rectangle, 2 rectangle with round ends. Unless the background is set to run under the
 * navigation bar, the bar's height at the bottom stays clear.
 */
public final class ShapeDrawable extends Drawable {
    private static final int SHAPE_ROUNDED_RECTANGLE = 1;
    private static final int SHAPE_ROUND_ENDS = 2;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mShape;
    private final boolean mNavBarEnabled;
    private final float mCornerRadius;
    private boolean mIsSetting;
    private int mNavHeight;

    public ShapeDrawable(Context context, int shape, int color, int alpha, boolean navBarEnabled) {
        mShape = shape;
        mNavBarEnabled = navBarEnabled;
        // Ten dp in pixels, for example 30 px at density 3. Only shape 1 uses it.
        mCornerRadius = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(color);
        // setAlpha comes after setColor because setColor also takes the alpha from the colour's
        // top byte. The alpha argument is the one that counts.
        mPaint.setAlpha(alpha);
    }

    /** True for the preview in the settings screen, which has no navigation bar under it. */
    public void setIsSetting(boolean isSetting) {
        mIsSetting = isSetting;
        invalidateSelf();
    }

    public void setNavHeight(int navHeight) {
        mNavHeight = navHeight;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        int bottom = bounds.bottom;
        // Example: with bounds from top 100 to bottom 300 and a nav height of 126, the rect runs
        // from 100 to 174. When the nav height reaches the full height, the rect is empty and
        // nothing is drawn.
        if (!mNavBarEnabled && !mIsSetting) {
            bottom -= mNavHeight;
        }
        mRect.set(bounds.left, bounds.top, bounds.right, bottom);
        if (mRect.isEmpty()) {
            return;
        }
        switch (mShape) {
            case SHAPE_ROUNDED_RECTANGLE:
                canvas.drawRoundRect(mRect, mCornerRadius, mCornerRadius, mPaint);
                break;
            case SHAPE_ROUND_ENDS:
                // Half the shorter side makes each end a full half circle. A 1000 by 74 rect gets
                // radius 37.
                float radius = Math.min(mRect.width(), mRect.height()) / 2f;
                canvas.drawRoundRect(mRect, radius, radius, mPaint);
                break;
            // Shape 0, and any number not handled above, draws square corners.
            default:
                canvas.drawRect(mRect, mPaint);
                break;
        }
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mPaint.getAlpha();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always TRANSLUCENT, whatever the alpha, because the rounded shapes leave their corners
        // uncovered and the alpha can be below 255.
        return PixelFormat.TRANSLUCENT;
    }
}
