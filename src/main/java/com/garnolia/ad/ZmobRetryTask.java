package com.garnolia.ad;

import android.content.Context;

/**
 * Posted by selectAd for a zmob item that was not ready: loads it again.
 */
final class ZmobRetryTask implements Runnable {
    final AdManager manager;
    final AdItem item;
    final Context context;

    ZmobRetryTask(AdManager manager, AdItem item, Context context) {
        this.manager = manager;
        this.item = item;
        this.context = context;
    }

    @Override
    public final void run() {
        item.load(context);
    }
}
