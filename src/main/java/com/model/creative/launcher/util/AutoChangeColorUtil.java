/*
 * updateWallpaperPalette makes a palette from the blurred wallpaper on the caller's thread and
 * stores it in the shared static mWallpaperPalette. It then posts a light or dark verdict to the
 * main thread. isSuperLight and isSuperDark both rest on luminance.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import androidx.core.graphics.ColorUtils;
import androidx.palette.graphics.Palette;

import com.launcher.theme.store.util.WallpaperUtils;
import com.lib.callback.StringCallback;

/**
 * The wallpaper's palette, and whether it is very light or very dark (by the mean luminance of
 * its swatches, weighted by their pixel counts).
 */
public final class AutoChangeColorUtil {
    /** The last wallpaper's palette; null until one was made. */
    public static Palette mWallpaperPalette;

    public static boolean isSuperLight(Palette palette) {
        // Luminance runs from 0 to 1, so the light cut-off is the middle. A palette between 0.05
        // and 0.5 is neither super light nor super dark.
        return luminance(palette) >= 0.5;
    }

    public static boolean isSuperDark(Palette palette) {
        return luminance(palette) <= 0.05;
    }

    private static double luminance(Palette palette) {
        double sum = 0;
        int count = 0;
        // Example: a swatch of luminance 0.8 with 300 pixels and one of 0.2 with 100 pixels give
        // (240 + 20) / 400 = 0.65, which is super light.
        for (Palette.Swatch swatch : palette.getSwatches()) {
            sum += ColorUtils.calculateLuminance(swatch.getRgb()) * swatch.getPopulation();
            count += swatch.getPopulation();
        }
        // An empty palette counts as 0, which isSuperDark treats as super dark.
        return count == 0 ? 0 : sum / count;
    }

    /**
     * Makes the palette of the blurred wallpaper, then tells the callback on the main thread
     * "light" or "dark". Runs on the caller's (background) thread; without a blurred wallpaper
     * nothing changes.
     */
    public static void updateWallpaperPalette(Context context, StringCallback callback) {
        Bitmap wallpaper = WallpaperUtils.getBlurWallpaper(context);
        if (wallpaper == null) {
            return;
        }
        // Without the default filter, whites and blacks count too.
        Palette palette = Palette.from(wallpaper).clearFilters().generate();
        mWallpaperPalette = palette;
        // Only a super light palette gives "light". Every other palette, mid-tones included, is
        // reported as "dark".
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onWallpaperChanged(isSuperLight(palette) ? "light" : "dark"));
    }
}
