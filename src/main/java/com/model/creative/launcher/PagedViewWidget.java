/*
 * Builds a vertical tile in code: a fixed-size preview image, the provider's label, then its cell
 * size. The preview starts empty; a caller reads getPreviewSize to know how large to render it and
 * passes the bitmap to applyPreview.
 */
package com.model.creative.launcher;

import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A widget of the edit panel: its preview over its name and cell size. Its tag is the
 * PendingAddWidgetInfo to add.
 */
final class PagedViewWidget extends LinearLayout {
    final ImageView mPreview;
    private final int mPreviewWidth;
    private final int mPreviewHeight;

    PagedViewWidget(Context context, AppWidgetProviderInfo info, int spanX, int spanY,
            int previewWidth, int previewHeight) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        mPreviewWidth = previewWidth;
        mPreviewHeight = previewHeight;
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The ImageView is fixed at the preview size, and FIT_CENTER scales any bitmap into it
        // while keeping its aspect ratio.
        addView(mPreview, new LayoutParams(previewWidth, previewHeight));
        TextView name = new TextView(context);
        name.setText(info.loadLabel(context.getPackageManager()));
        name.setTextColor(0xFFFFFFFF);
        name.setGravity(Gravity.CENTER_HORIZONTAL);
        name.setMaxLines(2);
        addView(name);
        TextView dims = new TextView(context);
        // spanX comes first, then spanY; for example, 4 and 2 for a widget four cells wide and two
        // cells high.
        dims.setText(spanX + " \u00d7 " + spanY);
        // This is a translucent white, dimmer than the name's opaque white.
        dims.setTextColor(0xB3FFFFFF);
        dims.setGravity(Gravity.CENTER_HORIZONTAL);
        addView(dims);
    }

    /** The size the preview image may take. */
    int[] getPreviewSize() {
        // Each call returns a new array, so a caller may change it without touching the stored
        // size.
        return new int[] {mPreviewWidth, mPreviewHeight};
    }

    void applyPreview(Bitmap preview) {
        mPreview.setImageBitmap(preview);
    }
}
