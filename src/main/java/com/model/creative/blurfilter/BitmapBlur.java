/*
 * Cheaply blurs a bitmap by shrinking it twelvefold and scaling it back up with bilinear
 * filtering; it can also put the result straight into an ImageView.
 */
package com.model.creative.blurfilter;

import android.graphics.Bitmap;
import android.widget.ImageView;

public final class BitmapBlur {
    private static final int DOWN_SCALE = 12;

    /** A blurred copy: shrunk and scaled back up with filtering, the size of the original. */
    public static Bitmap blur(Bitmap bitmap) {
        // E.g. 1080 x 1920 shrinks to 90 x 160 and back again; filtering while scaling up smears
        // each small pixel over about 12 x 12 pixels.
        Bitmap small = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / DOWN_SCALE),
                Math.max(1, bitmap.getHeight() / DOWN_SCALE), true);
        return Bitmap.createScaledBitmap(small, bitmap.getWidth(), bitmap.getHeight(), true);
    }

    /** Shows a blurred copy of the bitmap in the view. */
    public static void blur(Bitmap bitmap, ImageView view) {
        view.setImageBitmap(blur(bitmap));
    }
}
