/*
 * Initialises the Audience Network SDK with the application context, so no activity is held; call
 * it before any fb item requests an ad in that process.
 */
package com.garnolia.ad.util;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Start-up of the ad networks in a process that builds an AdManager. The Audience Network SDK must be
 * initialised before fb ads load; the launcher's main process does it in LauncherApplication, a theme
 * process only here.
 */
public final class AdStartup {

    public static void init(Context context) {
        AudienceNetworkAds.initialize(context.getApplicationContext());
    }
}
