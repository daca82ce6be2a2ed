/*
 * Stand-in for the Umeng common SDK (analytics set-up): nothing is configured and nothing is
 * sent anywhere.
 */
package com.umeng.commonsdk;

import android.content.Context;

public final class UMConfigure {

    private UMConfigure() {
    }

    public static void init(Context context, int deviceType, String pushSecret) {
    }

    public static void setEncryptEnabled(boolean enabled) {
    }
}
