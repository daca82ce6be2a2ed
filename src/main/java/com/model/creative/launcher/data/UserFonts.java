// TEMP placeholder, owned by #9
package com.model.creative.launcher.data;

import android.content.Context;
import android.graphics.Typeface;

public final class UserFonts {

    public static Typeface getTypefaceFromPref(Context context) {
        return null;
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return Typeface.NORMAL;
    }
}
