/*
 * Keeps one process-wide rewarded ad and relays its events to whichever load and show callbacks
 * were last set. When AdManager supplies a RewardAd wrapper, loading, readiness and showing go
 * through the wrapper's RewardedVideoAd, and videoListener forwards its events. Otherwise preload
 * creates a RewardedAd, which show displays through a forwarding callback. A caller sets
 * callbacks, calls preload, checks isReady and calls show, then calls release, which preloads the
 * next ad if one was shown.
 */
package com.jalriza;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.garnolia.ad.AdManager;
import com.garnolia.ad.RewardAd;

public final class RewardAdPreloader {
    private static RewardAdPreloader instance;
    /**
     * Time in milliseconds of the last successful load, or -1 until then. With -1 the age computed
     * in isReady is far above 30 minutes, so the non-wrapper path reports not ready before any
     * load succeeds.
     */
    long loadTime = -1;
    private RewardedAd preloadedAd;
    private RewardAd adWrapper;

    /**
     * Replaced by setCallbacks and set to null by release; each relay checks for null, so events
     * arriving after release are dropped.
     */
    RewardedAdCallback showCallback;
    RewardedAdLoadCallback loadCallback;

    /**
     * Set by show once an ad was actually shown; release reads it to decide whether to preload a
     * replacement.
     */
    private boolean adShown;

    /**
     * Passes the wrapper's load, open, reward and close events on to the stored callbacks. Success
     * also records loadTime for the expiry check.
     */
    private RewardedVideoAdListener videoListener = new RewardedVideoAdListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            loadTime = System.currentTimeMillis();
            if (loadCallback != null) {
                loadCallback.onRewardedAdLoaded();
            }
        }

        @Override
        public void onRewardedVideoAdOpened() {
            if (showCallback != null) {
                showCallback.onRewardedAdOpened();
            }
        }

        @Override
        public void onRewardedVideoStarted() {

        }

        @Override
        public void onRewardedVideoAdClosed() {
            if (showCallback != null) {
                showCallback.onRewardedAdClosed();
            }
        }

        @Override
        public void onRewarded(com.google.android.gms.ads.reward.RewardItem reward) {
            if (showCallback != null) {
                // The wrapper listener's RewardItem is a different class from the one
                // RewardedAdCallback takes, so null is forwarded in its place.
                showCallback.onUserEarnedReward(null);
            }
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {

        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            if (loadCallback != null) {
                loadCallback.onRewardedAdFailedToLoad(errorCode);
            }
        }

        @Override
        public void onRewardedVideoCompleted() {

        }
    };

    public static RewardAdPreloader getInstance(Context context) {
        if (instance == null) {
            instance = new RewardAdPreloader(context);
        }

        // Refetched on every call, replacing the wrapper and registering videoListener with it; a
        // null result puts the instance on the RewardedAd path.
        instance.adWrapper = (RewardAd) AdManager.getInstance(context).getRewardAd(context,
                instance.videoListener);

        return instance;
    }

    private RewardAdPreloader(Context context) {
        context = context.getApplicationContext();
    }

    private RewardedAd createAd(Context context) {
        String adId = "0";

        RewardedAd ad = null;
        // With adId "0" this check fails and createAd returns null, so preload returns false on
        // this path.
        if (!TextUtils.isEmpty(adId) && !TextUtils.equals(adId, "0")) {
            ad = new RewardedAd(context, adId);
        } else {
            return null;
        }

        if (ad != null) {
            new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    super.onRewardedAdLoaded();
                    loadTime = System.currentTimeMillis();
                    if (loadCallback != null) {
                        loadCallback.onRewardedAdLoaded();
                    }
                }

                @Override
                public void onRewardedAdFailedToLoad(int errorCode) {
                    super.onRewardedAdFailedToLoad(errorCode);
                    if (loadCallback != null) {
                        loadCallback.onRewardedAdFailedToLoad(errorCode);
                    }
                }
            };
            new AdRequest.Builder().build();
        }

        return ad;
    }

    public final void show(Activity activity) {
        if (adWrapper != null) {
            // When the wrapper has no ad yet, nothing is shown and adShown stays false.
            RewardedVideoAd videoAd = (RewardedVideoAd) adWrapper.getAd();
            if (videoAd != null) {
                videoAd.show();
                adShown = true;
            }
        } else {
            if (preloadedAd != null) {
                // An ad that is not loaded is skipped without notifying showCallback.
                if (preloadedAd.isLoaded()) {
                    // Each method reads the showCallback field when the event fires, so callbacks
                    // swapped later by setCallbacks still receive the events.
                    RewardedAdCallback callback = new RewardedAdCallback() {
                        @Override
                        public void onRewardedAdOpened() {
                            if (showCallback != null) {
                                showCallback.onRewardedAdOpened();
                            }
                        }

                        @Override
                        public void onRewardedAdClosed() {
                            if (showCallback != null) {
                                showCallback.onRewardedAdClosed();
                            }
                        }

                        @Override
                        public void onUserEarnedReward(RewardItem reward) {
                            if (showCallback != null) {
                                showCallback.onUserEarnedReward(reward);
                            }
                        }

                        @Override
                        public void onRewardedAdFailedToShow(int errorCode) {
                            if (showCallback != null) {
                                showCallback.onRewardedAdFailedToShow(errorCode);
                            }
                        }
                    };

                    preloadedAd.show(activity, callback);
                    adShown = true;
                }
            }
        }
    }

    public final void setCallbacks(RewardedAdLoadCallback loadCallback, RewardedAdCallback showCallback) {
        this.loadCallback = loadCallback;
        this.showCallback = showCallback;
    }

    public final boolean isReady() {
        if (adWrapper != null) {
            // The wrapper path has no age limit and relies only on the RewardedVideoAd's isLoaded.
            return adWrapper.getAd() != null && ((RewardedVideoAd)adWrapper.getAd()).isLoaded();
        } else {
            // 缓存超过30分钟的广告视为过期
            if ((System.currentTimeMillis() - loadTime) > 1000 * 60 * 60 / 2) {
                return false;
            }

            return preloadedAd != null && preloadedAd.isLoaded();
        }
    }

    /**
     * After a shown ad, the next one is requested with the application context before the
     * callbacks are cleared; the wrapper is released afterwards.
     */
    public final void release(Context context) {
        if (adShown) {
            preload(context.getApplicationContext());
        }

        adShown = false;
        showCallback = null;
        loadCallback = null;

        if (adWrapper != null) {
            adWrapper.release(context);
        }
    }

    public final boolean preload(Context context) {
        if (adWrapper != null) {
            // The wrapper path reports true at once, while the real load result arrives later
            // through videoListener.
            adWrapper.load(context);
            return true;
        } else {
            preloadedAd = createAd(context);
            return preloadedAd != null;
        }
    }
}
