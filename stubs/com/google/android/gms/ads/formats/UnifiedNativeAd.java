/*
 * Stand-in for the Google Mobile Ads SDK: UnifiedNativeAd, the assets of a loaded native ad. No native ad
 * ever loads, so no instance is made.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
