/*
 * Stand-in for the Facebook Audience Network SDK: AdError. The stand-in ads only ever answer NO_FILL.
 */
package com.facebook.ads;

/**
 * Carries no error code or message, unlike the SDK's AdError.
 */
public final class AdError {
    public static final AdError NO_FILL = new AdError();

    private AdError() {
    }
}
