/*
 * Backs a view with the blurred wallpaper through one BlurDrawable from a BlurWallpaperProvider.
 * createBlurDrawable may be called on every redraw, and it builds, attaches and sets a new
 * drawable only the first time or when the provider changes, detaching the one it replaces.
 */
package com.model.creative.launcher.blur;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A view backed by the blurred wallpaper, as a row background of the notification center.
 */
public class BlurView extends View {
    private BlurWallpaperProvider mProvider;
    private BlurDrawable mDrawable;

    public BlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Backs the view with the provider's blur; built once per provider, so a redraw keeps it. */
    public void createBlurDrawable(BlurWallpaperProvider provider, int corner) {
        if (mDrawable != null && mProvider == provider) {
            return;
        }
        if (mDrawable != null) {
            mDrawable.detach();
        }
        mProvider = provider;
        // The corner is handed over as the drawable's radius.
        mDrawable = provider.createDrawable(corner, 0);
        mDrawable.mBlurEnabled = true;
        mDrawable.attach();
        setBackground(mDrawable);
    }
}
