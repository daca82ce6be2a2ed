/*
 * Stand-in for the Google Mobile Ads SDK: the reward of the older rewarded video API. Never handed out,
 * since no video ever plays.
 */
package com.google.android.gms.ads.reward;

public interface RewardItem {
}
