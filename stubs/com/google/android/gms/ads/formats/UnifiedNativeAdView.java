/*
 * Stand-in for the Google Mobile Ads SDK: UnifiedNativeAdView, the container that registers a native ad's
 * asset views for impressions and clicks. Nothing is recorded, as no native ad ever loads.
 */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public final class UnifiedNativeAdView extends FrameLayout {
    public UnifiedNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    /**
     * Ignored here, while the SDK binds the ad to the registered views.
     */
    public void setNativeAd(UnifiedNativeAd nativeAd) {
    }
}
