/*
 * Deferred removal of a view from the parent captured at dismiss time; dismiss posts it with a 500
 * ms delay, so the popup stays attached until then.
 */
package com.model.creative.ad;

import android.view.View;
import android.view.ViewGroup;

final class RemoveViewRunnable implements Runnable {

    final PopupAdView popupAdView;
    final ViewGroup parent;
    final View view;

    RemoveViewRunnable(PopupAdView popupAdView, ViewGroup parent, View view) {
        this.popupAdView = popupAdView;
        this.parent = parent;
        this.view = view;
    }


    @Override
    public void run() {
        parent.removeView(view);
    }
}
