/*
 * Looks up colours of the theme. getColorPrimary asks the context's theme for colorPrimary and
 * follows references, so value.data holds the final colour.
 */
package com.model.creative.launcher.theme;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtil {

    /** The colorPrimary of the context's theme; 0 when the theme has none. */
    public static int getColorPrimary(Context context) {
        TypedValue value = new TypedValue();
        return context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true) ? value.data : 0;
    }
}
