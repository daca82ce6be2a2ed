/*
 * Posted by ShowAdRunnable one second after the ad is rendered; it hides the loading view and
 * reveals the guide and the ad container of the same popup.
 */
package com.model.creative.ad;

import android.view.View;

final class HideLoadingRunnable implements Runnable {
    final ShowAdRunnable showAdRunnable;

    HideLoadingRunnable(ShowAdRunnable showAdRunnable) {
        this.showAdRunnable = showAdRunnable;
    }

    @Override
    public void run() {
        showAdRunnable.popupAdView.loadingView.setVisibility(View.GONE);
        showAdRunnable.popupAdView.adGuide.setVisibility(View.VISIBLE);
        showAdRunnable.popupAdView.container.setVisibility(View.VISIBLE);
    }
}
