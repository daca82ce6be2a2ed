/*
 * Saves bitmaps as PNG files in the app's private storage and reads them back by the returned file
 * name, giving null instead of throwing when either step fails.
 */
package com.model.creative.widget.rahmen.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Photo files in the app's private files directory, named by bare file names.
 */
public final class PhotoFileUtil {

    /** writes a PNG and returns its file name, or null when it cannot be written */
    public static String saveBitmap(Context context, Bitmap bitmap) {
        String name = "rahmen_" + System.currentTimeMillis() + ".png";
        try (OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return name;
        } catch (IOException e) {
            return null;
        }
    }

    public static Bitmap loadBitmap(Context context, String name) {
        try (InputStream in = context.openFileInput(name)) {
            // A missing file ends in the IOException branch; a file that is not an image gives
            // null from the decoder.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
