/*
 * Stand-in for the Google Mobile Ads SDK: AdListener, the callbacks of banner, interstitial and native
 * loads. The stand-in ads only ever call onAdFailedToLoad.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClicked() {
    }
}
