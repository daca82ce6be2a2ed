/*
 * Makes and serves a blurred, shrunk copy of the system wallpaper. buildWallpaperBlur draws the
 * wallpaper into a bitmap an eighth of its size, blurs it in place with boxBlur, writes it as a
 * PNG to the app's files and then publishes it to the volatile in-memory field. getBlurWallpaper
 * returns that field, or decodes the saved file into it on first use. clearWallpaperCache only
 * empties the field, so the saved file is served again until buildWallpaperBlur runs.
 * saveWallpaperWidthAndHeight stands apart and only records the wallpaper's size.
 */
package com.launcher.theme.store.util;

import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The blurred copy of the system wallpaper that the dock and panels draw behind themselves. It is
 * built off the main thread, kept in the app's files as wallpaper_blur.png and cached in memory.
 */
public final class WallpaperUtils {
    private static final String BLUR_FILE_NAME = "wallpaper_blur.png";
    /** The wallpaper is shrunk by this factor before blurring; the blur hides the lost detail. */
    private static final int DOWN_SCALE = 8;
    /**
     * Half-width of the box: each output pixel averages 2 * 6 + 1 = 13 pixels of its row or
     * column.
     */
    private static final int BLUR_RADIUS = 6;
    /**
     * Each pass blurs the rows and then the columns once.
     */
    private static final int BLUR_PASSES = 3;

    /**
     * Volatile, so a bitmap set by a build on a background thread is seen by readers on the main
     * thread without locking.
     */
    private static volatile Bitmap sBlurWallpaper;

    /**
     * Reads the system wallpaper, blurs a shrunk copy and saves it. Does nothing when there is no
     * wallpaper. Slow: call it off the main thread.
     */
    public static synchronized void buildWallpaperBlur(Context context) throws IOException {
        // The method is synchronized, so two builds never write the same file at the same time.
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        if (wallpaper == null) {
            return;
        }
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // A drawable with no intrinsic size reports -1; the screen size is used for it instead.
        int width = wallpaper.getIntrinsicWidth() > 0 ? wallpaper.getIntrinsicWidth() : dm.widthPixels;
        int height = wallpaper.getIntrinsicHeight() > 0 ? wallpaper.getIntrinsicHeight() : dm.heightPixels;
        // Integer division: a 1080 x 1920 wallpaper gives a 135 x 240 bitmap. Math.max keeps each
        // side at least 1 for a wallpaper smaller than 8 pixels.
        Bitmap small = Bitmap.createBitmap(Math.max(1, width / DOWN_SCALE),
                Math.max(1, height / DOWN_SCALE), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // Setting the bounds to the small bitmap's size makes draw scale the whole wallpaper down
        // into it.
        wallpaper.setBounds(0, 0, small.getWidth(), small.getHeight());
        wallpaper.draw(canvas);
        boxBlur(small, BLUR_RADIUS, BLUR_PASSES);

        File file = new File(context.getFilesDir(), BLUR_FILE_NAME);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect.
            small.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the file is written, so a failed write, which reaches the caller as an
        // IOException, leaves the old in-memory copy in place.
        sBlurWallpaper = small;
    }

    /** The blurred wallpaper, from memory or from the saved file; null when none was built. */
    public static Bitmap getBlurWallpaper(Context context) {
        Bitmap bitmap = sBlurWallpaper;
        // A decode that returns null, as for an unreadable file, leaves the field null, so the
        // next call tries the file again.
        if (bitmap == null) {
            File file = new File(context.getFilesDir(), BLUR_FILE_NAME);
            if (file.exists()) {
                bitmap = BitmapFactory.decodeFile(file.getPath());
                sBlurWallpaper = bitmap;
            }
        }
        return bitmap;
    }

    /**
     * Keeps the system wallpaper's size in the default SharedPreferences ("wallpaper_width",
     * "wallpaper_height"); nothing without a wallpaper.
     */
    public static void saveWallpaperWidthAndHeight(Context context) {
        Drawable wallpaper = WallpaperManager.getInstance(context).getDrawable();
        if (wallpaper != null) {
            // Either value can be -1 when the drawable has no intrinsic size; the values are
            // stored as they come.
            android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putInt("wallpaper_width", wallpaper.getIntrinsicWidth())
                    .putInt("wallpaper_height", wallpaper.getIntrinsicHeight()).apply();
        }
    }

    /** Drops the in-memory copy, so the next read goes back to the saved file. */
    public static void clearWallpaperCache() {
        sBlurWallpaper = null;
    }

    /** Repeated box blur, rows then columns; three passes come close to a Gaussian blur. */
    private static void boxBlur(Bitmap bitmap, int radius, int passes) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] tmp = new int[w * h];
        // ARGB ints, row by row: pixel (x, y) is at index y * w + x.
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int p = 0; p < passes; p++) {
            // Rows: w pixels per line, 1 apart, with lines w apart; the result goes into tmp.
            blurLines(pixels, tmp, w, h, 1, w, radius);
            blurLines(tmp, pixels, h, w, w, 1, radius);
        }
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
    }

    /**
     * Blurs {@code lines} lines of {@code length} pixels each: a pixel steps by {@code step} along a
     * line and a line starts {@code lineStep} after the previous one. Edges repeat the end pixel.
     */
    private static void blurLines(int[] in, int[] out, int length, int lines, int step,
            int lineStep, int radius) {
        // Each running sum covers window pixels, so dividing by window gives the mean.
        int window = radius * 2 + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            // Seeds the sums with the window around pixel 0. Indices below 0 repeat pixel 0, so
            // with radius 6 pixel 0 is counted 7 times.
            for (int i = -radius; i <= radius; i++) {
                int c = in[start + clamp(i, length) * step];
                // >>> keeps alpha non-negative, where >> would sign-extend alpha values above 127.
                a += c >>> 24;
                r += (c >> 16) & 0xFF;
                g += (c >> 8) & 0xFF;
                b += c & 0xFF;
            }
            // Sliding window: after pixel i is written, the pixel at i - radius leaves the sum and
            // the one at i + radius + 1 enters it. Each pixel therefore costs the same amount of
            // work whatever the radius.
            for (int i = 0; i < length; i++) {
                // Each channel mean is at most 255, so the shifted channels never overlap.
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16)
                        | ((g / window) << 8) | (b / window);
                int cOut = in[start + clamp(i - radius, length) * step];
                int cIn = in[start + clamp(i + radius + 1, length) * step];
                a += (cIn >>> 24) - (cOut >>> 24);
                r += ((cIn >> 16) & 0xFF) - ((cOut >> 16) & 0xFF);
                g += ((cIn >> 8) & 0xFF) - ((cOut >> 8) & 0xFF);
                b += (cIn & 0xFF) - (cOut & 0xFF);
            }
        }
    }

    private static int clamp(int i, int length) {
        // Keeps the index within [0, length - 1], which repeats the end pixels beyond each edge.
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
