/*
 * Runnable for one item of a batch preload; it loads the item only when the item's reqTongyi flag
 * is set when run executes.
 */
package com.garnolia.ad;

import android.content.Context;

/**
 * One step of preloadAds. Only items that take part in the batch preload (reqTongyi) are loaded;
 * the others load when a place asks for them.
 */
final class PreloadTask implements Runnable {
    final AdManager manager;
    final AdItem item;
    final Context context;

    PreloadTask(AdManager manager, AdItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        // The flag is read at run time, not when the task was posted.
        if (item.reqTongyi) {
            item.load(context);
        }
    }
}
