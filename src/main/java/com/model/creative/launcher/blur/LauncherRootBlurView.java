/*
 * Fills its own area with the provider's blurred wallpaper, lined up with the screen. Each layout
 * gives the drawable the view's size and its top on screen, and the drawable's attach and detach
 * follow the view's window.
 */
package com.model.creative.launcher.blur;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

import java.lang.ref.WeakReference;

/**
 * Covers the desktop layer with the blurred wallpaper, behind the view it is laid under. It draws
 * only while that view is still there.
 */
public class LauncherRootBlurView extends View {
    /** The view the blur lies behind; cleared when the blur is taken away. */
    public WeakReference<View> mDragViewWeak;

    private final BlurDrawable mBlurDrawable;
    /**
     * Reused by every layout, so getLocationOnScreen allocates nothing.
     */
    private final int[] mLocation = new int[2];

    public LauncherRootBlurView(Context context, BlurWallpaperProvider provider, View dragView) {
        super(context);
        mDragViewWeak = new WeakReference<View>(dragView);
        mBlurDrawable = provider.createDrawable(0, 0);
        mBlurDrawable.mBlurEnabled = true;
        setBackground(mBlurDrawable);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mBlurDrawable.attach();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mBlurDrawable.detach();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Local coordinates, from 0, 0 to the view's width and height.
        mBlurDrawable.mRect.set(0, 0, right - left, bottom - top);
        getLocationOnScreen(mLocation);
        mBlurDrawable.setPositionY(mLocation[1]);
    }

    @Override
    public void draw(Canvas canvas) {
        // The field is public and may be set to null, so both the reference and its referent are
        // checked.
        View dragView = mDragViewWeak != null ? mDragViewWeak.get() : null;
        if (dragView == null) {
            return;
        }
        super.draw(canvas);
    }
}
