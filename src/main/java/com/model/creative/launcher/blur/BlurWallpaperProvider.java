/*
 * Holds the blurred wallpaper bitmap and the BlurDrawables that draw it. createDrawable hands out
 * drawables bound to this provider. updateAsync rebuilds the bitmap away from the caller, then on
 * the main thread swaps in the new bitmap and invalidates every drawable in mDrawables. The bitmap
 * is read once at construction, so drawables have something to draw before the first update.
 */
package com.model.creative.launcher.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.launcher.theme.store.util.WallpaperUtils;
import com.model.creative.launcher.LauncherApplication;

import java.util.ArrayList;

/**
 * Hands out drawables that show the blurred wallpaper, and redraws them when it is rebuilt.
 */
public final class BlurWallpaperProvider {
    private final Context mContext;
    /**
     * Carries the bitmap swap and the redraws back to the main thread, where mDrawables may be
     * touched.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /** The drawables attached to a window; touched on the main thread only. */
    final ArrayList<BlurDrawable> mDrawables = new ArrayList<BlurDrawable>();
    private Bitmap mWallpaper;
    private static BlurWallpaperProvider sInstance;

    /** One provider for the views that live outside the Launcher, such as the notification center. */
    public static synchronized BlurWallpaperProvider getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new BlurWallpaperProvider(context);
        }
        return sInstance;
    }

    public BlurWallpaperProvider(Context context) {
        // The application context, since sInstance keeps the provider for the life of the process.
        mContext = context.getApplicationContext();
        mWallpaper = WallpaperUtils.getBlurWallpaper(mContext);
    }

    public BlurDrawable createDrawable(float radius, int type) {
        return new BlurDrawable(this, radius, type);
    }

    /** Rebuilds the blurred wallpaper on the worker thread, then redraws the attached drawables. */
    public void updateAsync() {
        LauncherApplication.post(() -> {
            try {
                WallpaperUtils.buildWallpaperBlur(mContext);
            } catch (Exception e) {
                // No readable wallpaper: the old blur, if any, stays.
            }
            final Bitmap wallpaper = WallpaperUtils.getBlurWallpaper(mContext);
            mMainHandler.post(() -> {
                // Swapped on the main thread right before the invalidations, so every drawable
                // redraws with the new bitmap.
                mWallpaper = wallpaper;
                for (BlurDrawable drawable : mDrawables) {
                    drawable.invalidateSelf();
                }
            });
        });
    }

    /** The blurred wallpaper, or null while none has been built. */
    public Bitmap getWallpaper() {
        return mWallpaper;
    }
}
