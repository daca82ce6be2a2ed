/*
 * Stand-in for the Google Mobile Ads SDK: InterstitialAd. It fills only as MobileAds allows; a shown ad
 * is used up.
 */
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        MobileAds.answer(adListener, () -> loaded = true);
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * No onAdOpened or onAdClosed here, unlike the SDK's shown ad.
     */
    public void show() {
        loaded = false;
    }
}
