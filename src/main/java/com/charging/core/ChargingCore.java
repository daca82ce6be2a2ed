/*
 * Holds one static start-up hook whose body is empty, so calling it has no effect.
 */
package com.charging.core;

import android.content.Context;

public final class ChargingCore {

    /** Called in every process at start-up. The core keeps no state to set up yet. */
    public static void init(Context context) {
    }
}
