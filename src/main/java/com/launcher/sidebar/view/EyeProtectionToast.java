/*
 * Reuses all of EyeProtectionManager and only passes TYPE_TOAST as the window type; its own create
 * hides the parent's static one.
 */
package com.launcher.sidebar.view;

import android.content.Context;
import android.view.WindowManager;

/** The same tint in a toast window, which MIUI 8 before Android 7.1 shows without the overlay permission. */
public final class EyeProtectionToast extends EyeProtectionManager {

    private EyeProtectionToast(Context context) {
        super(context, WindowManager.LayoutParams.TYPE_TOAST);
    }

    public static EyeProtectionToast create(Context context) {
        return new EyeProtectionToast(context);
    }
}
