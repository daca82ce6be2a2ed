/*
 * Runnable that reloads one ad item: run calls the item's load with the context given at
 * construction, and nothing else.
 */
package com.garnolia.ad;

import android.content.Context;

/**
 * Posted by getAdForPlace, with no place, for an item that is not ready: loads it again.
 */
final class GetAdRetryTask implements Runnable {
    final AdManager manager;
    final AdItem item;
    final Context context;

    GetAdRetryTask(AdManager manager, AdItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        item.load(context);
    }
}
