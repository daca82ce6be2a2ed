/*
 * Shows one decoded photo through a single Matrix that gestures edit in place: a one-finger drag
 * adds a translation, a pinch adds a scale around its focus, and each change redraws. A new photo
 * resets the matrix to a centred cover fit once the view has a size. init() must run first, or
 * touches never reach a scale detector.
 */
package com.model.creative.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

import java.io.InputStream;

/**
 * The photo under the frame: one finger pans it, two fingers zoom it. It draws through
 * draw(Canvas), so the crop can render what is shown.
 */
public class MySurfaceView extends View {

    private Bitmap photo;
    private final Matrix matrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private float lastX, lastY;
    /**
     * Set once the current photo is fitted, so later size changes keep the user's pan and zoom.
     */
    private boolean fitted;

    public MySurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                matrix.postScale(d.getScaleFactor(), d.getScaleFactor(), d.getFocusX(), d.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    public void setImageUri(Uri uri) {
        try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
            photo = BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            photo = null;
        }
        // Cleared so the new photo gets fitted; if the view has no width yet, onSizeChanged does
        // it later.
        fitted = false;
        fit();
        invalidate();
    }

    /** scales the photo to cover the view, centred */
    private void fit() {
        if (photo == null || fitted || getWidth() == 0) return;
        // The larger ratio covers both sides: a 200x200 photo in a 1000x500 view gets s = max(5,
        // 2.5) = 5 and moves by (0, -250), cutting top and bottom evenly.
        float s = Math.max((float) getWidth() / photo.getWidth(), (float) getHeight() / photo.getHeight());
        matrix.setScale(s, s);
        matrix.postTranslate((getWidth() - photo.getWidth() * s) / 2, (getHeight() - photo.getHeight() * s) / 2);
        fitted = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (scaleDetector != null) scaleDetector.onTouchEvent(e);
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_MOVE && e.getPointerCount() == 1) {
            matrix.postTranslate(e.getX() - lastX, e.getY() - lastY);
            invalidate();
        }
        lastX = e.getX(e.getPointerCount() - 1);
        lastY = e.getY(e.getPointerCount() - 1);
        if (action == MotionEvent.ACTION_POINTER_UP) {
            // When one of two fingers lifts, the drag continues from the finger that stays, so the
            // next move does not jump.
            int keep = e.getActionIndex() == 0 ? 1 : 0;
            lastX = e.getX(keep);
            lastY = e.getY(keep);
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (photo != null) canvas.drawBitmap(photo, matrix, null);
    }
}
