/*
 * Another static start-up hook; its init has an empty body, so the context is not read.
 */
package com.charging.model;

import android.content.Context;

public final class ChargingInitializer {

    /** Called by the main process after the controller is set up. Nothing more to set up yet. */
    public static void init(Context context) {
    }
}
