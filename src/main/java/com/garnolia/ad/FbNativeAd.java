/*
 * Requests an Audience Network native ad for one item and later draws it into a host layout.
 * request builds the SDK NativeAd for the item's pid and sends load success and errors to the
 * item's onLoaded and onFailed. It also counts clicks per day and stores the ad before loading
 * starts. showNative later reads that stored ad back through getAd and fills the fb_native_ad
 * layout with it.
 */
package com.garnolia.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

/**
 * An fb native item. Its ad object is the SDK's NativeAd; showing fills the fb_native_ad layout with the
 * ad's assets.
 */
public final class FbNativeAd extends com.garnolia.ad.NativeAd {

    @Override
    void request(final Context context) {
        NativeAd nativeAd = new NativeAd(context, pid);
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                onFailed(context);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                onLoaded(context);
            }

            @Override
            public void onAdClicked(Ad ad) {
                // A click on this ad adds one to the day's "daily_click_ad" count, using the
                // context of the request.
                AdManager.incrementDailyCount(context, "daily_click_ad");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Stored before loadAd, so getAd returns this object even while the load is still out.
        ad = nativeAd;
        nativeAd.loadAd();
    }

    /**
     * Adds the ad's view to root. Returns false, adding nothing, without a root or a loaded ad.
     */
    public static boolean showNative(FbNativeAd item, Context context, ViewGroup root) {
        Object ad = item.getAd();
        // Without a root, with an ad object that is not an SDK NativeAd, or with one that has not
        // finished loading, nothing is inflated.
        if (root == null || !(ad instanceof NativeAd) || !((NativeAd) ad).isAdLoaded()) {
            return false;
        }
        NativeAd nativeAd = (NativeAd) ad;
        // Inflated with attachToRoot false, so root's layout params apply but the view joins root
        // only after it is filled and registered.
        View view = LayoutInflater.from(context).inflate(R.layout.fb_native_ad, root, false);
        ((TextView) view.findViewById(R.id.fb_native_title)).setText(nativeAd.getAdvertiserName());
        ((TextView) view.findViewById(R.id.fb_native_body)).setText(nativeAd.getAdBodyText());
        ((TextView) view.findViewById(R.id.fb_native_action)).setText(nativeAd.getAdCallToAction());
        MediaView mediaView = view.findViewById(R.id.fb_native_media);
        // Registers the whole view for clicks and the MediaView as the media area; clicks then
        // reach the listener set in request.
        nativeAd.registerViewForInteraction(view, mediaView);
        root.addView(view);
        return true;
    }
}
