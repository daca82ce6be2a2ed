/*
 * A FrameLayout that takes every touch from its child. On a release inside its bounds, it animates
 * a white circle growing from the touch point to the farthest corner while its alpha falls from 90
 * to 0 over 250 ms. The circle is drawn in dispatchDraw after the children, so it covers them.
 * When the animation ends, the circle is cleared and the completion listener, if set, is called.
 */
package com.model.creative.ripple.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Wraps a button: a tap draws a circle spreading and fading from the touch point over the child,
 * and once it has spread the listener is told.
 */
public class RippleView extends FrameLayout {
    private static final int DURATION = 250;

    public interface RippleCompleteListener {
        void onComplete();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RippleCompleteListener mListener;
    private ValueAnimator mRipple;
    private float mX, mY, mRadius;

    public RippleView(Context context) {
        this(context, null);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClickable(true);
    }

    public void setOnRippleCompleteListener(RippleCompleteListener listener) {
        mListener = listener;
    }

    /** The ripple takes every touch: the child is only what it draws over. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_UP starts a ripple, and only when the finger lifts inside the view, so a
        // drag that ends outside draws nothing.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && isEnabled()
                && event.getX() >= 0 && event.getX() < getWidth()
                && event.getY() >= 0 && event.getY() < getHeight()) {
            startRipple(event.getX(), event.getY());
        }
        // Returning true while enabled keeps the rest of the gesture coming after ACTION_DOWN; a
        // disabled view consumes nothing.
        return isEnabled();
    }

    private void startRipple(float x, float y) {
        // A tap during a running ripple is dropped rather than restarting it, so the listener
        // fires once per finished ripple.
        if (mRipple != null && mRipple.isRunning()) {
            return;
        }
        mX = x;
        mY = y;
        // Distance to the farthest corner. For example, in a 200x100 view tapped at (50,30):
        // max(50,150)=150 and max(30,70)=70, so the radius reaches about 165.5.
        float maxRadius = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        mRipple = ValueAnimator.ofFloat(0f, 1f);
        mRipple.setDuration(DURATION);
        mRipple.addUpdateListener(a -> {
            float f = a.getAnimatedFraction();
            mRadius = maxRadius * f;
            mPaint.setColor(0xFFFFFFFF);
            // setColor also sets alpha to 255, so the alpha is applied after it; it goes linearly
            // from 90 at the start to 0 at the end.
            mPaint.setAlpha((int) (90 * (1 - f)));
            invalidate();
        });
        mRipple.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A zero radius makes dispatchDraw stop drawing the circle.
                mRadius = 0;
                invalidate();
                if (mListener != null) {
                    mListener.onComplete();
                }
            }
        });
        mRipple.start();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mRadius > 0) {
            canvas.drawCircle(mX, mY, mRadius, mPaint);
        }
    }
}
