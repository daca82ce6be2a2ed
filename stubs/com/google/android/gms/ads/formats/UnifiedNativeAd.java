/*
 * Stand-in for the Google Mobile Ads SDK: UnifiedNativeAd, the assets of a loaded native ad. TestAd is the
 * ad a test fill gives.
 */
package com.google.android.gms.ads.formats;

public abstract class UnifiedNativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    /**
     * TestAd is only in this stub, with fixed texts.
     */
    public static final class TestAd extends UnifiedNativeAd {
        public String getHeadline() { return "Test ad"; }
        public String getBody() { return "A test native ad"; }
        public String getCallToAction() { return "Open"; }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd);
    }
}
