/*
 * Runnable that starts a load for one item: run passes the stored context to the item's load and
 * does nothing more.
 */
package com.garnolia.ad;

import android.content.Context;

/**
 * Posted by loadAdForPlace, with no place, for an item that is not ready: loads it.
 */
final class LoadPlaceTask implements Runnable {
    final AdManager manager;
    final AdItem item;
    final Context context;

    LoadPlaceTask(AdManager manager, AdItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        item.load(context);
    }
}
