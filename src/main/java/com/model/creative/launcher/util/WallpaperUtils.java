/*
 * Reads the system wallpaper through WallpaperManager and hands back its bitmap.
 */
package com.model.creative.launcher.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * The system wallpaper as a bitmap.
 */
public final class WallpaperUtils {
    /** The current wallpaper, or null when it is not a bitmap or cannot be read. */
    public static Bitmap getCurrentWallpaper(Context context) {
        try {
            Drawable drawable = WallpaperManager.getInstance(context).getDrawable();
            // A null drawable or a drawable of any other kind gives null, and so does any
            // exception while reading.
            return drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
        } catch (Exception e) {
            return null;
        }
    }
}
