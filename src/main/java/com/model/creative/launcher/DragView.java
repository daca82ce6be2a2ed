/*
 * Draws the dragged item's bitmap at its natural size and keeps it under the finger. show must
 * come first: it pins the view at (0, 0) through custom-position layout params and adds it to the
 * drag layer. After that, move and animateTo change only its translation and never trigger a
 * relayout. The view leaves the layer through remove, either called directly or by animateTo when
 * its slide ends.
 */
package com.model.creative.launcher;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * The picture of the dragged item that follows the finger over the drag layer. It sits at the
 * layer's top-left and is moved by its translation; the registration point is where the finger
 * holds it.
 */
public class DragView extends View {

    private final Launcher mLauncher;
    private final Bitmap mBitmap;
    /**
     * Bitmap filtering smooths the picture whenever it is drawn scaled.
     */
    private final Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final int mRegistrationX;
    private final int mRegistrationY;

    public DragView(Launcher launcher, Bitmap bitmap, int registrationX, int registrationY) {
        super(launcher);
        mLauncher = launcher;
        mBitmap = bitmap;
        mRegistrationX = registrationX;
        mRegistrationY = registrationY;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(mBitmap.getWidth(), mBitmap.getHeight());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, 0, 0, mPaint);
    }

    /** Adds the view to the drag layer with the registration point at the touch point. */
    public void show(int touchX, int touchY) {
        DragLayer.LayoutParams lp = new DragLayer.LayoutParams(mBitmap.getWidth(), mBitmap.getHeight());
        lp.x = 0;
        lp.y = 0;
        lp.customPosition = true;
        setLayoutParams(lp);
        // Positioned before it is added, so the first frame already shows it under the finger.
        move(touchX, touchY);
        mLauncher.getDragLayer().addView(this);
    }

    public void move(int touchX, int touchY) {
        // For example, a registration point of (30, 40) and a touch at (200, 500) give a
        // translation of (170, 460), which puts bitmap pixel (30, 40) under the finger.
        setTranslationX(touchX - mRegistrationX);
        setTranslationY(touchY - mRegistrationY);
    }

    /**
     * Slides the view's top-left to (x, y) in the drag layer, then takes it away and runs
     * onComplete (when not null).
     */
    public void animateTo(int x, int y, int duration, Runnable onComplete) {
        // Cancelling drops any slide still running together with its end action, because a
        // ViewPropertyAnimator end action runs only when its animation finishes normally.
        animate().cancel();
        animate().translationX(x).translationY(y).setDuration(duration)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(() -> {
                    remove();
                    if (onComplete != null) {
                        onComplete.run();
                    }
                }).start();
    }

    public void remove() {
        // The parent check makes calling remove again, or before show, do nothing.
        if (getParent() != null) {
            mLauncher.getDragLayer().removeView(this);
        }
    }
}
