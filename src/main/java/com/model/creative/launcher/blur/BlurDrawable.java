/*
 * Fills a rounded rectangle with the matching slice of the provider's wallpaper bitmap, then lays
 * a translucent white tint over it. attach and detach add and remove this instance in the
 * provider's mDrawables list. draw fetches the bitmap on every call and rebuilds the shader only
 * when the bitmap object changes. Callers set mRect, padding and screen Y; each setter except
 * mRect invalidates so the next draw uses the new value.
 */
package com.model.creative.launcher.blur;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Draws the part of the blurred wallpaper that lies under {@link #mRect}, with rounded corners and
 * a light tint, as if the view it backs were frosted glass over the wallpaper.
 */
public final class BlurDrawable extends Drawable {
    /** The tint laid over the blur, at full drawable alpha. */
    private static final int TINT_COLOR = 0x4DFFFFFF;

    /** The area to draw, in the owning view's coordinates. */
    public RectF mRect = new RectF();
    /** When false only the tint is drawn. */
    public boolean mBlurEnabled;

    private final BlurWallpaperProvider mProvider;
    private final float mRadius;
    private final Paint mBlurPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint mTintPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mMatrix = new Matrix();
    private final RectF mDrawRect = new RectF();
    private final Rect mPadding = new Rect();
    /**
     * Compared by identity in draw, so a new bitmap object gets a new shader while the same one is
     * reused.
     */
    private Bitmap mShaderBitmap;
    private float mPositionY;
    /**
     * Drawable alpha, 0 to 255, applied to both the blur and the tint paint.
     */
    private int mAlpha = 255;

    BlurDrawable(BlurWallpaperProvider provider, float radius, int type) {
        mProvider = provider;
        mRadius = radius;
        // The tint alpha set here is overwritten in draw by the scaled value.
        mTintPaint.setColor(TINT_COLOR);
    }

    /** Starts following wallpaper rebuilds; call when the owning view is attached. */
    public void attach() {
        // The check keeps a repeated attach from listing this drawable twice.
        if (!mProvider.mDrawables.contains(this)) {
            mProvider.mDrawables.add(this);
        }
        invalidateSelf();
    }

    public void detach() {
        mProvider.mDrawables.remove(this);
    }

    /** The owning view's top on the screen, so the right slice of the wallpaper shows. */
    public void setPositionY(float y) {
        if (mPositionY != y) {
            mPositionY = y;
            invalidateSelf();
        }
    }

    /** Side padding keeps the drawn area clear of the screen edges. */
    public void setPadding(Rect padding) {
        mPadding.set(padding);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        // Padding narrows only the left and right edges; top and bottom follow mRect as given.
        mDrawRect.set(mRect.left + mPadding.left, mRect.top, mRect.right - mPadding.right,
                mRect.bottom);
        // An empty mRect, or padding that leaves zero or negative width, draws nothing at all.
        if (mDrawRect.isEmpty()) {
            return;
        }
        // With blur off or no bitmap yet, only the tint below is drawn.
        Bitmap wallpaper = mBlurEnabled ? mProvider.getWallpaper() : null;
        if (wallpaper != null) {
            if (wallpaper != mShaderBitmap) {
                mShaderBitmap = wallpaper;
                mBlurPaint.setShader(new BitmapShader(wallpaper, Shader.TileMode.CLAMP,
                        Shader.TileMode.CLAMP));
            }
            // The wallpaper is scaled to cover the screen and centred on it, then shifted so the
            // view's own top lines up with its place on the screen.
            DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
            // For example, a 1080x1920 screen and a 540x1920 bitmap give scale max(2, 1) = 2, so
            // the bitmap becomes 1080x3840. The y shift is then (1920 - 3840) / 2 - mPositionY =
            // -960 - mPositionY.
            float scale = Math.max((float) dm.widthPixels / wallpaper.getWidth(),
                    (float) dm.heightPixels / wallpaper.getHeight());
            mMatrix.setScale(scale, scale);
            mMatrix.postTranslate((dm.widthPixels - wallpaper.getWidth() * scale) / 2f,
                    (dm.heightPixels - wallpaper.getHeight() * scale) / 2f - mPositionY);
            mBlurPaint.getShader().setLocalMatrix(mMatrix);
            mBlurPaint.setAlpha(mAlpha);
            canvas.drawRoundRect(mDrawRect, mRadius, mRadius, mBlurPaint);
        }
        // Tint alpha 0x4D is 77, scaled by the drawable alpha; at mAlpha 128 the integer result is
        // 77*128/255 = 38.
        mTintPaint.setAlpha(Color.alpha(TINT_COLOR) * mAlpha / 255);
        canvas.drawRoundRect(mDrawRect, mRadius, mRadius, mTintPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // One filter goes to both paints, so the blur and the tint change together.
        mBlurPaint.setColorFilter(colorFilter);
        mTintPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always translucent, since the tint is partly transparent and the rounded corners leave
        // gaps.
        return PixelFormat.TRANSLUCENT;
    }
}
