/*
 * Stand-in for the Google Mobile Ads SDK: AdSize, the banner size constants.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * BANNER carries no width or height here, unlike the SDK's.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
