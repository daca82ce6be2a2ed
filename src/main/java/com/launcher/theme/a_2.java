package com.launcher.theme;

import android.graphics.drawable.Drawable;

/** The theme module's theme entries; c_2 is one theme with its preview icon. */
public final class a_2 {
    public static final class c_2 {
        public Drawable icon;

        public Drawable a() {
            return icon;
        }
    }
}
