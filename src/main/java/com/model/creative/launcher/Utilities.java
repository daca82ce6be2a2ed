package com.model.creative.launcher;

import android.os.Build;

/**
 * Flags and helpers shared across the launcher.
 */
public final class Utilities {
    /** Set at start-up when the chosen launcher model is "launcher_model_ios". */
    public static boolean IS_IOS_LAUNCHER = false;

    public static final boolean ATLEAST_KITKAT = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    public static final boolean ATLEAST_LOLLIPOP_MR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1;
    public static final boolean ATLEAST_MARSHMALLOW = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
}
