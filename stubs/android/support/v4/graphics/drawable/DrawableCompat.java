package android.support.v4.graphics.drawable;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

/** Stand-in for the Android Support Library's DrawableCompat (for material-dialogs). */
public class DrawableCompat {
    /**
     * Never wraps, unlike the support library on older APIs.
     */
    public static Drawable wrap(Drawable drawable) {
        return drawable;
    }

    public static void setTintList(Drawable drawable, ColorStateList tint) {
        drawable.setTintList(tint);
    }
}
