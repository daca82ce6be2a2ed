/*
 * Stand-in for the Google Mobile Ads SDK: AdMobAdapter, named only as the key of a network extras bundle.
 */
package com.google.ads.mediation.admob;

public final class AdMobAdapter {
}
