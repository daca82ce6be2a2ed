/*
 * Makes a hidden popup visible again; it is posted 300 ms after an ad is rendered at once for a
 * popup with a positive angle.
 */
package com.model.creative.ad;

import android.view.View;

final class ShowViewRunnable implements Runnable {

    final PopupAdView popupAdView;

    ShowViewRunnable(PopupAdView popupAdView) {
        this.popupAdView = popupAdView;
    }


    @Override
    public void run() {
        popupAdView.setVisibility(View.VISIBLE);
    }
}
