/*
 * Stand-in for the Google Mobile Ads SDK: the reward of the older rewarded video API. Handed out when a
 * video plays to its end.
 */
package com.google.android.gms.ads.reward;

/**
 * No getAmount or getType, unlike the SDK.
 */
public interface RewardItem {
}
