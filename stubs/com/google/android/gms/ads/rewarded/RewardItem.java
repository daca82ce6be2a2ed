/*
 * Stand-in for the Google Mobile Ads SDK: the reward of the RewardedAd API. Never handed out, since no ad
 * ever plays.
 */
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
