/*
 * Draws a widget provider's preview picture, or its icon when it has none, centred into a new
 * bitmap of the size last given to setPreviewSize. Before any such call that size is 1 by 1, and
 * each getPreview call makes a fresh bitmap.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Makes a widget provider's preview image: its preview picture, or else its icon, fitted into
 * the size set for the page.
 */
final class WidgetPreviewLoader {
    private final Context mContext;
    private int mPreviewWidth = 1;
    private int mPreviewHeight = 1;

    WidgetPreviewLoader(Context context) {
        mContext = context;
    }

    void setPreviewSize(int previewWidth, int previewHeight, PagedViewGridLayout widgetSpacingLayout) {
        // At least 1, since Bitmap.createBitmap refuses a zero or negative width or height.
        mPreviewWidth = Math.max(1, previewWidth);
        mPreviewHeight = Math.max(1, previewHeight);
    }

    Bitmap getPreview(AppWidgetProviderInfo info) {
        int density = DisplayMetrics.DENSITY_DEVICE_STABLE;
        Drawable d = info.loadPreviewImage(mContext, density);
        if (d == null) {
            d = info.loadIcon(mContext, density);
        }
        Bitmap b = Bitmap.createBitmap(mPreviewWidth, mPreviewHeight, Bitmap.Config.ARGB_8888);
        // With neither picture nor icon, the blank transparent bitmap is returned as it is.
        if (d == null) {
            return b;
        }
        int w = d.getIntrinsicWidth() > 0 ? d.getIntrinsicWidth() : mPreviewWidth;
        int h = d.getIntrinsicHeight() > 0 ? d.getIntrinsicHeight() : mPreviewHeight;
        // Fits the drawable inside the preview, keeping its aspect and only ever shrinking it: a
        // 400x100 image in a 200x100 preview gets scale 0.5, so it is drawn 200x50 at top 25.
        float scale = Math.min(1f, Math.min(mPreviewWidth / (float) w, mPreviewHeight / (float) h));
        int dw = Math.max(1, (int) (w * scale));
        int dh = Math.max(1, (int) (h * scale));
        int left = (mPreviewWidth - dw) / 2;
        int top = (mPreviewHeight - dh) / 2;
        d.setBounds(left, top, left + dw, top + dh);
        d.draw(new Canvas(b));
        return b;
    }
}
