/*
 * Converts dp to pixels, rounding half up: 10dp at density 1.5 gives 15.5, truncated to 15.
 */
package com.garnolia.ad.util;

import android.util.DisplayMetrics;

public final class DisplayUtils {

    /**
     * dp to whole pixels, rounded.
     */
    public static int dp(float dp, DisplayMetrics metrics) {
        return (int) (dp * metrics.density + 0.5f);
    }
}
