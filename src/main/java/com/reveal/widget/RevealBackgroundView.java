/*
 * Clips everything the view draws, background included, to a circle at the reveal centre; a
 * negative radius, the default, turns the clip off. The getter and setter pair lets a property
 * animator drive the radius by name.
 */
package com.reveal.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view whose background shows only inside a circle, which grows or shrinks with its reveal
 * radius (animated as the "revealRadius" property). A negative radius shows the whole background.
 */
public class RevealBackgroundView extends View {
    private final Path mClip = new Path();
    private float mCenterX;
    private float mCenterY;
    private float mRadius = -1f;

    public RevealBackgroundView(Context context) {
        this(context, null);
    }

    public RevealBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRevealCenter(float x, float y) {
        mCenterX = x;
        mCenterY = y;
        invalidate();
    }

    public void setRevealRadius(float radius) {
        mRadius = radius;
        invalidate();
    }

    public float getRevealRadius() {
        return mRadius;
    }

    /**
     * Overriding draw rather than onDraw puts the background inside the clip too.
     */
    @Override
    public void draw(Canvas canvas) {
        if (mRadius < 0) {
            super.draw(canvas);
            return;
        }
        // One Path is reused each frame; save and restore keep the clip from affecting whatever
        // the parent draws next.
        mClip.reset();
        mClip.addCircle(mCenterX, mCenterY, mRadius, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(mClip);
        super.draw(canvas);
        canvas.restore();
    }
}
