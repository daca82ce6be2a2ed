/*
 * The paints and rect are reused on every call, so drawing allocates only the count's text. Every
 * size comes from the icon size given once.
 */
package com.model.creative.launcher.notificationbadge.badge;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

/**
 * Draws a badge: the count in white on a red circle (a pill when the number is wide) centred
 * near an icon's top-right corner, kept inside the view that draws it.
 */
public final class BadgeRenderer {
    private static final int BADGE_COLOR = 0xFFF44336;

    private final Paint mBackgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private final float mRadius;

    public BadgeRenderer(int iconSize) {
        // For a 100 px icon the radius is 18, the text size 21.6 and the badge 36 px tall.
        mRadius = iconSize * 0.18f;
        mBackgroundPaint.setColor(BADGE_COLOR);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setFakeBoldText(true);
        mTextPaint.setTextSize(mRadius * 1.2f);
    }

    /**
     * Draws the badge of count for the icon whose top-right corner is (iconRight, iconTop), in a
     * view viewWidth wide; scale (0 to 1) shrinks it about its centre. Nothing for a count of 0.
     */
    public void draw(Canvas canvas, int count, float iconRight, float iconTop, int viewWidth,
            float scale) {
        if (count <= 0 || scale <= 0) {
            return;
        }
        String text = String.valueOf(count);
        // Half the width is at least the radius, giving a circle, or half the text plus half a
        // radius, giving a pill for wide counts such as 128.
        float halfWidth = Math.max(mRadius, mTextPaint.measureText(text) / 2 + mRadius * 0.5f);
        // The centre sits a little inside the icon's corner and moves left if the badge would pass
        // the view's right edge.
        float cx = Math.min(iconRight - mRadius * 0.4f, viewWidth - halfWidth);
        // Moved down if the badge's top would be above the view's top.
        float cy = Math.max(iconTop + mRadius * 0.4f, mRadius);
        canvas.save();
        canvas.scale(scale, scale, cx, cy);
        mBounds.set(cx - halfWidth, cy - mRadius, cx + halfWidth, cy + mRadius);
        canvas.drawRoundRect(mBounds, mRadius, mRadius, mBackgroundPaint);
        Paint.FontMetrics metrics = mTextPaint.getFontMetrics();
        // Shifting the baseline by half of ascent plus descent centres the glyphs vertically on
        // cy.
        canvas.drawText(text, cx, cy - (metrics.ascent + metrics.descent) / 2, mTextPaint);
        canvas.restore();
    }
}
