/*
 * Holds what one page's preview task needs and what it produces: the page number, the items to
 * render, the size bound for each image, the loader, and the two steps to run in the background
 * and afterwards. The images made are collected in generatedImages and stay there unless cleanup
 * is told the task was cancelled.
 */
package com.model.creative.launcher;

import android.graphics.Bitmap;

import java.util.ArrayList;

/**
 * One page's widget previews: the providers, the size to make their images, and the images made.
 */
final class AsyncTaskPageData {
    final int page;
    final ArrayList<Object> items;
    final ArrayList<Bitmap> generatedImages = new ArrayList<Bitmap>();
    final int maxImageWidth;
    final int maxImageHeight;
    final AsyncTaskCallback doInBackgroundCallback;
    final AsyncTaskCallback postExecuteCallback;
    final WidgetPreviewLoader widgetPreviewLoader;

    /**
     * items is kept as passed rather than copied, so later changes by the caller show here.
     */
    @SuppressWarnings("unchecked")
    AsyncTaskPageData(int page, ArrayList items, int maxImageWidth, int maxImageHeight,
            AsyncTaskCallback bgCallback, AsyncTaskCallback postCallback, WidgetPreviewLoader loader) {
        this.page = page;
        this.items = items;
        this.maxImageWidth = maxImageWidth;
        this.maxImageHeight = maxImageHeight;
        this.doInBackgroundCallback = bgCallback;
        this.postExecuteCallback = postCallback;
        this.widgetPreviewLoader = loader;
    }

    /** A cancelled page's images are dropped. */
    void cleanup(boolean cancelled) {
        if (cancelled) {
            generatedImages.clear();
        }
    }
}
