// TEMP placeholder, owned by #15
package com.launcher.theme;

import android.graphics.drawable.Drawable;

public final class a_2 {
    public static final class c_2 {
        public Drawable icon;

        public Drawable a() {
            return icon;
        }
    }
}
