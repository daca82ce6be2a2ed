/*
 * Runnable that keeps an item and a context and, when run, asks that item to load again with the
 * stored context.
 */
package com.garnolia.ad;

import android.content.Context;

/**
 * Posted by loadFromList for a list head that is not ready or is stale: loads it again.
 */
final class ListRetryTask implements Runnable {
    final AdManager manager;
    final AdItem item;
    final Context context;

    ListRetryTask(AdManager manager, AdItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        item.load(context);
    }
}
