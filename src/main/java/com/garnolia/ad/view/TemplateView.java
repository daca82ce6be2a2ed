/*
 * Binds an ad to views found once inflation finishes: onFinishInflate looks up the ad view and its
 * three text views, and setNativeAd fills the texts, registers those views as the ad's asset
 * views, then hands the ad to the SDK view.
 */
package com.garnolia.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.garnolia.ad.R;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Root of the native_ad_template layout: shows an admob native ad's headline, body and call to action
 * inside the SDK's UnifiedNativeAdView, which is its only child.
 */
public final class TemplateView extends FrameLayout {
    private TemplateStyle style;
    private UnifiedNativeAdView nativeAdView;
    private TextView headlineView;
    private TextView bodyView;
    private TextView callToActionView;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Runs after the layout's children exist; until then every view field is null, so setNativeAd
     * must not be called before inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        nativeAdView = findViewById(R.id.native_ad_view);
        headlineView = findViewById(R.id.native_ad_headline);
        bodyView = findViewById(R.id.native_ad_body);
        callToActionView = findViewById(R.id.native_ad_action);
    }

    public void setStyle(TemplateStyle style) {
        this.style = style;
    }

    public void setNativeAd(UnifiedNativeAd nativeAd) {
        headlineView.setText(nativeAd.getHeadline());
        bodyView.setText(nativeAd.getBody());
        callToActionView.setText(nativeAd.getCallToAction());
        // The asset views are registered before setNativeAd, so the SDK view already knows which
        // views belong to the ad when it receives it.
        nativeAdView.setHeadlineView(headlineView);
        nativeAdView.setBodyView(bodyView);
        nativeAdView.setCallToActionView(callToActionView);
        nativeAdView.setNativeAd(nativeAd);
    }
}
