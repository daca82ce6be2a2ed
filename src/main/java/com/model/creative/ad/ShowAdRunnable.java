/*
 * Runs 300 ms after attach in loading mode. It renders the popup's ad into its container, then
 * posts HideLoadingRunnable one second later; without ad data it does nothing.
 */
package com.model.creative.ad;

import com.garnolia.ad.AdManager;

final class ShowAdRunnable implements Runnable {

    final PopupAdView popupAdView;

    ShowAdRunnable(PopupAdView popupAdView) {
        this.popupAdView = popupAdView;
    }

    @Override
    public void run() {
        if (popupAdView.adData != null) {
            AdManager.getInstance(popupAdView.getContext()).showAd(popupAdView.adData, popupAdView.getContext(), popupAdView.container);
            popupAdView.postDelayed(new HideLoadingRunnable(this), 1000L);
        }
    }
}
