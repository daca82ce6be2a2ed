// TEMP placeholder, owned by #15
package com.model.creative.blurfilter;

import android.graphics.Bitmap;

public final class BitmapBlur {

    public static Bitmap blur(Bitmap bitmap) {
        return bitmap;
    }
}
