/*
 * Stand-in for the Google Mobile Ads SDK: MobileAds, the SDK entry point. Initialising does nothing. Loads
 * never fill, unless a test's own call to setTestFill turns filling on, as the SDK's test ads would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    static boolean testFill;

    /** For tests only: whether the next loads fill. */
    public static void setTestFill(boolean fill) {
        testFill = fill;
    }

    /** The answer of a load, told on the main thread: onAdLoaded when filling, else onAdFailedToLoad. */
    static void answer(AdListener listener, Runnable onFill) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (testFill) {
                if (onFill != null) onFill.run();
                if (listener != null) listener.onAdLoaded();
            } else if (listener != null) {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public static boolean isTestFill() {
        return testFill;
    }

    /**
     * Does nothing, while the SDK starts itself up here.
     */
    public static void initialize(Context context) {
    }

    public static void initialize(Context context, String applicationCode) {
    }

    public static RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        return new RewardedVideoAd();
    }
}
