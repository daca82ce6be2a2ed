/*
 * Runnable holding an item, a context and the manager; when it runs it only calls load on the item
 * with that context.
 */
package com.garnolia.ad;

import android.content.Context;

/**
 * Posted by loadAdForPlace for an item of the place that is not ready or is stale: loads it again.
 */
final class LoadPlaceFallbackTask implements Runnable {
    final AdManager manager;
    final AdItem item;
    final Context context;

    LoadPlaceFallbackTask(AdManager manager, AdItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        item.load(context);
    }
}
