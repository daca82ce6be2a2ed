/*
 * Manages one configured ad slot on top of the admob and fb SDKs. load() passes its gates and
 * calls request(), which builds the SDK object for the source and type, stores it in ad and starts
 * the load. SDK callbacks end in onLoaded or onFailed, which set the ready and failure state and
 * bump AdManager's daily counters. Items that share a pid forward getAd, getLoadTime, isReady,
 * load and onClose along sharedItem, so only the end of that chain holds state. onClose clears the
 * ready state and loads again.
 */
package com.garnolia.ad;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * One entry of the ad config: a network (source), an ad unit (pid), a place in the app and an ad type.
 * The item loads its network's ad object and keeps it until shown. Items with the same pid share the
 * ad object of the first one (see {@link #shareWith}).
 *
 * Loads are held back while one is in flight, within {@link AdManager#adLoadInterval} seconds of the
 * last request, and after {@link AdManager#adRetryLimit} loads in a row came back empty.
 */
public class AdItem {
    public String source;
    public String type;
    public String place;
    public String pid;
    /**
     * Whether the item takes part in the batch preload (config "ad_req_tongyi" above 0).
     */
    boolean reqTongyi;

    /**
     * Set by request() before the fill for admob and fb interstitials and banners, so a non-null
     * value does not mean loaded; for admob native it is set only on fill.
     */
    Object ad;
    /**
     * Milliseconds of the last fill, stamped by onLoaded; 0 until then.
     */
    long loadTime;
    /**
     * Start of the last request, for the interval gate in load.
     */
    private long requestTime;
    /**
     * True from load until onLoaded or onFailed; while set, further loads return at once.
     */
    boolean loading;
    /**
     * Ready flag for banners and native ads, read by isReady.
     */
    private boolean loaded;
    /**
     * Empty loads in a row; onLoaded resets it to 0.
     */
    private int failCount;
    /**
     * When set, this item keeps no ad state of its own and every state method forwards to it.
     */
    private AdItem sharedItem;

    /**
     * Uses the ad object of another item with the same pid instead of loading one of its own.
     */
    public void shareWith(AdItem item) {
        sharedItem = item;
    }

    public Object getAd() {
        // Follows the chain recursively until an item with no sharedItem answers.
        if (sharedItem != null) {
            return sharedItem.getAd();
        }
        return ad;
    }

    public long getLoadTime() {
        if (sharedItem != null) {
            return sharedItem.getLoadTime();
        }
        return loadTime;
    }

    /**
     * Interstitials answer through their SDK, which forgets an ad once it was shown. Banners and native
     * ads stay ready from a fill until the next load.
     */
    public boolean isReady() {
        if (sharedItem != null) {
            return sharedItem.isReady();
        }
        // Interstitials report through their SDK, so a shown interstitial reads not ready even
        // though loaded is still true.
        if (ad instanceof InterstitialAd) {
            return ((InterstitialAd) ad).isLoaded();
        }
        if (ad instanceof com.facebook.ads.InterstitialAd) {
            return ((com.facebook.ads.InterstitialAd) ad).isAdLoaded();
        }
        // Banners and native ads fall back to loaded.
        return loaded;
    }

    public void load(Context context) {
        if (sharedItem != null) {
            sharedItem.load(context);
            return;
        }
        // A request in flight is not doubled.
        if (loading) {
            return;
        }
        long now = System.currentTimeMillis();
        // Interval gate: with adLoadInterval 30, a load 10s after the last request returns, and
        // one at 30s or later goes through.
        if (now - requestTime < AdManager.adLoadInterval * 1000L) {
            return;
        }
        // A limit of 0 or less turns this gate off; with a limit of 3, loads stop after three
        // empty loads in a row, and only onLoaded resets the count.
        if (AdManager.adRetryLimit > 0 && failCount >= AdManager.adRetryLimit) {
            return;
        }
        // Stamped before the request, so a failed request also starts a new interval.
        requestTime = now;
        loading = true;
        // The SDK objects get the application context so that they do not hold an Activity.
        request(context.getApplicationContext());
    }

    /**
     * Starts the network request. It ends in {@link #onLoaded} or {@link #onFailed}.
     */
    void request(final Context context) {
        if (TextUtils.equals("admob", source)) {
            // One listener serves all admob types: a fill or failure ends the request, and a click
            // bumps the daily click count.
            AdListener listener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    onLoaded(context);
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    onFailed(context);
                }

                @Override
                public void onAdClicked() {
                    AdManager.incrementDailyCount(context, "daily_click_ad");
                }
            };
            // The object is stored in ad before loadAd, so isReady can ask an interstitial's SDK
            // while it loads.
            switch (type) {
                case "interstitial":
                    InterstitialAd interstitialAd = new InterstitialAd(context);
                    interstitialAd.setAdUnitId(pid);
                    interstitialAd.setAdListener(listener);
                    ad = interstitialAd;
                    interstitialAd.loadAd(new AdRequest.Builder().build());
                    break;
                case "banner":
                    AdView adView = new AdView(context);
                    adView.setAdSize(AdSize.BANNER);
                    adView.setAdUnitId(pid);
                    adView.setAdListener(listener);
                    ad = adView;
                    adView.loadAd(new AdRequest.Builder().build());
                    break;
                case "native":
                    // the native ad object exists only once the network has filled; a fill comes
                    // through this listener rather than onAdLoaded
                    new AdLoader.Builder(context, pid)
                            .forUnifiedNativeAd(nativeAd -> {
                                ad = nativeAd;
                                onLoaded(context);
                            })
                            .withAdListener(listener)
                            .build()
                            .loadAd(new AdRequest.Builder().build());
                    break;
            }
        } else if (TextUtils.equals("fb", source)) {
            switch (type) {
                case "interstitial":
                    com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(context, pid);
                    // FbListener also serves the banner below, since InterstitialAdListener
                    // extends the fb AdListener that the banner's setAdListener takes.
                    interstitialAd.setAdListener(new FbListener(context));
                    ad = interstitialAd;
                    interstitialAd.loadAd();
                    break;
                case "banner":
                    com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, pid,
                            com.facebook.ads.AdSize.BANNER_HEIGHT_50);
                    adView.setAdListener(new FbListener(context));
                    ad = adView;
                    adView.loadAd();
                    break;
            }
        }
    }

    /** The shown ad was closed: it is not shown again, and the next one loads. */
    public void onClose(Context context) {
        if (sharedItem != null) {
            sharedItem.onClose(context);
            return;
        }
        // Only the local flag is reset; interstitial readiness already comes from the SDK.
        loaded = false;
        // The reload still passes load's gates, so it may wait for the interval.
        load(context);
    }

    /**
     * final, so subclasses that report through these methods always update state and the daily
     * counters the same way.
     */
    final void onLoaded(Context context) {
        loading = false;
        loaded = true;
        // A fill ends a run of failures, which lets the retry limit count from zero again.
        failCount = 0;
        loadTime = System.currentTimeMillis();
        AdManager.incrementDailyCount(context, "daily_req_ad_filled");
    }

    final void onFailed(Context context) {
        loading = false;
        loaded = false;
        // Counts towards AdManager.adRetryLimit in load.
        failCount++;
        AdManager.incrementDailyCount(context, "daily_req_ad_no_filled");
    }

    @Override
    public String toString() {
        // Reads as source/type/place/pid, for example "admob/banner/home/" followed by the pid.
        return source + "/" + type + "/" + place + "/" + pid;
    }

    /**
     * Listener of the fb interstitial and banner loads.
     */
    final class FbListener implements InterstitialAdListener {
        private final Context context;

        FbListener(Context context) {
            this.context = context;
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
            AdManager.incrementDailyCount(context, "daily_click_ad");
        }

        /**
         * Impressions, display and dismissal are not tracked here; the reload after a show comes
         * from onClose.
         */
        @Override
        public void onLoggingImpression(Ad ad) {
        }

        @Override
        public void onInterstitialDisplayed(Ad ad) {
        }

        @Override
        public void onInterstitialDismissed(Ad ad) {
        }
    }

    /**
     * Turns one config entry into an item of the class its source and type need. Entries missing a
     * field, or of a source or type no network here serves, give null.
     */
    public static class AdItemBuilder {
        public String source;
        public String pid;
        public String place;
        public String type;
        public boolean reqTongyi;

        public AdItem build() {
            // Only source, type and pid are required; place may be empty.
            if (TextUtils.isEmpty(source) || TextUtils.isEmpty(type) || TextUtils.isEmpty(pid)) {
                return null;
            }
            AdItem item;
            // zmob entries take any type without a check.
            if (TextUtils.equals("zmob", source)) {
                item = new ZmobAd();
            } else if (TextUtils.equals("admob", source)) {
                switch (type) {
                    case "reward":
                        item = new RewardAd();
                        break;
                    case "interstitial":
                    case "banner":
                    case "native":
                        item = new AdItem();
                        break;
                    default:
                        return null;
                }
            } else if (TextUtils.equals("fb", source)) {
                switch (type) {
                    case "native":
                        item = new FbNativeAd();
                        break;
                    case "interstitial":
                    case "banner":
                        item = new AdItem();
                        break;
                    default:
                        return null;
                }
            } else {
                // Any other source, and any type not listed for admob or fb (for example fb
                // "reward"), gives null.
                return null;
            }
            // The same fields are copied onto whichever subclass was chosen, so AdItem's state and
            // gates apply to all of them.
            item.source = source;
            item.pid = pid;
            item.place = place;
            item.type = type;
            item.reqTongyi = reqTongyi;
            return item;
        }
    }
}
