/*
 * Stand-in for the Google Mobile Ads SDK: the reward of the RewardedAd API. Handed out when an ad plays to
 * its end.
 */
package com.google.android.gms.ads.rewarded;

/**
 * No getAmount or getType, unlike the SDK.
 */
public interface RewardItem {
}
