/*
 * Reads one string from a private preferences file and never writes it.
 */
package com.charging.gaid;

import android.content.Context;

/**
 * The Google advertising id, as last stored by the ad module ("gaid" in "charging_version_name"); null
 * before one was stored.
 */
public final class GaidHelper {

    public static String getGaid(Context context) {
        return context.getSharedPreferences("charging_version_name", Context.MODE_PRIVATE).getString("gaid", null);
    }
}
