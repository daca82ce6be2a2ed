/*
 * Custom view that draws one dot for each page, in a centred row, with the active page's dot at
 * the colour's full alpha and the others dimmed. A paging view calls setup with the page count and
 * active index, and setup redraws only when either one changes. Sizes are given in dp and turned
 * into pixels once, in the constructor.
 */
package com.model.creative.launcher;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of dots, one a page, with the active page's dot drawn solid and the others faded.
 */
public class PageIndicator extends View {

    private static final float DOT_RADIUS_DP = 3f;
    private static final float DOT_GAP_DP = 8f;
    /**
     * Applied as a fraction of the colour's own alpha: 0x66 / 0xFF is about 40 percent.
     */
    private static final int INACTIVE_ALPHA = 0x66;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mDotRadius;
    private final float mDotGap;
    private int mCount;
    private int mActive;
    private int mColor = Color.WHITE;

    public PageIndicator(Context context) {
        this(context, null);
    }

    public PageIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mDotRadius = DOT_RADIUS_DP * density;
        mDotGap = DOT_GAP_DP * density;
        mPaint.setStyle(Paint.Style.FILL);
    }

    /** Shows count dots with the one at active highlighted. */
    public void setup(int count, int active) {
        // A repeated call with the same values skips the redraw. An active index outside
        // 0..count-1 leaves every dot dimmed.
        if (count != mCount || active != mActive) {
            mCount = count;
            mActive = active;
            invalidate();
        }
    }

    public void setColor(int color) {
        mColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the height is asked for: one dot's diameter plus vertical padding, so 12 px +
        // padding at density 2. The width comes from the parent's spec.
        int wanted = (int) Math.ceil(2 * mDotRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mCount <= 0) {
            return;
        }
        float step = 2 * mDotRadius + mDotGap;
        // At density 2 with five dots: radius 6, gap 16, step 28, and the row is 5 * 12 + 4 * 16 =
        // 124 px wide, centred in the content width.
        float rowWidth = mCount * 2 * mDotRadius + (mCount - 1) * mDotGap;
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float cx = getPaddingLeft() + (contentWidth - rowWidth) / 2f + mDotRadius;
        float cy = getPaddingTop() + contentHeight / 2f;
        for (int i = 0; i < mCount; i++) {
            // With white (alpha 255), inactive dots get 255 * 0x66 / 0xFF = 102. With a colour of
            // alpha 128 they get 51.
            int alpha = i == mActive ? Color.alpha(mColor) : Color.alpha(mColor) * INACTIVE_ALPHA / 0xFF;
            mPaint.setColor(mColor);
            // Must follow setColor, which also sets the paint's alpha.
            mPaint.setAlpha(alpha);
            canvas.drawCircle(cx + i * step, cy, mDotRadius, mPaint);
        }
    }
}
