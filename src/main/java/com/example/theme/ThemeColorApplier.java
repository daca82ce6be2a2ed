// TEMP placeholder, owned by #12
package com.example.theme;

import android.content.Context;

public final class ThemeColorApplier {

    public static boolean isEnabled(Context context) {
        return false;
    }
}
