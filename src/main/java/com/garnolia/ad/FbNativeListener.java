/*
 * Native ad listener that ignores load, error, media and impression events and only adds a click
 * to the daily "daily_click_ad" count.
 */
package com.garnolia.ad;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

/**
 * Listener for a shown fb native ad: a click goes into the daily click count.
 */
final class FbNativeListener implements NativeAdListener {
    final AdManager manager;

    FbNativeListener(AdManager manager) {
        this.manager = manager;
    }

    @Override
    public void onMediaDownloaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onAdClicked(Ad ad) {
        // Uses AdManager's static application context, because this listener holds no context of
        // its own.
        AdManager.incrementDailyCount(AdManager.application, "daily_click_ad");
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
