/*
 * Theme holds a public icon field that getIcon returns as is; nothing here sets it.
 */
package com.launcher.theme;

import android.graphics.drawable.Drawable;

/** The theme module's theme entries; Theme is one theme with its preview icon. */
public final class ThemeEntries {
    public static final class Theme {
        public Drawable icon;

        public Drawable getIcon() {
            return icon;
        }
    }
}
