/*
 * getColor averages the RGB of a strip of the blurred wallpaper, at the top or at the bottom. The
 * application context is kept, so a helper held for a long time does not hold on to an activity.
 */
package com.model.creative.launcher.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.launcher.theme.store.util.WallpaperUtils;

/**
 * The colours of the blurred wallpaper where the system bars lie over it.
 */
public final class ColorModeHelper {
    private final Context mContext;

    public ColorModeHelper(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * The mean colour of the top tenth of the wallpaper (under the status bar), or of the bottom
     * tenth (under the navigation bar); black without a blurred wallpaper.
     */
    public int getColor(boolean top) {
        Bitmap wallpaper = WallpaperUtils.getBlurWallpaper(mContext);
        if (wallpaper == null) {
            return Color.BLACK;
        }
        int w = wallpaper.getWidth();
        // At least one row: a height of 1920 gives 192 rows, and a height of 5 gives 1.
        int rows = Math.max(1, wallpaper.getHeight() / 10);
        int[] pixels = new int[w * rows];
        // The bottom strip starts at the height minus rows, for example 1920 - 192 = 1728.
        wallpaper.getPixels(pixels, 0, w, 0, top ? 0 : wallpaper.getHeight() - rows, w, rows);
        // The sums are long so they can hold many pixels times 255. Alpha is ignored.
        long r = 0, g = 0, b = 0;
        for (int p : pixels) {
            r += Color.red(p);
            g += Color.green(p);
            b += Color.blue(p);
        }
        // Integer division truncates each mean; for example, a sum of 1000 over 3 pixels gives
        // 333.
        return Color.rgb((int) (r / pixels.length), (int) (g / pixels.length), (int) (b / pixels.length));
    }
}
