/*
 * Reads the font choice from the default SharedPreferences: a Typeface built from the saved path
 * (or null), and the saved style, which is Typeface.NORMAL when unset.
 */
package com.model.creative.launcher.data;

import android.content.Context;
import android.graphics.Typeface;
import android.preference.PreferenceManager;

import java.io.File;

/**
 * The font the user chose for the launcher's texts: a font file's path and a style kept in the
 * settings; null when none is chosen or the file is gone.
 */
public final class UserFonts {
    static final String KEY_FONT_PATH = "pref_theme_select_font";
    static final String KEY_FONT_STYLE = "pref_theme_select_font_style";

    private UserFonts() {
    }

    public static Typeface getTypefaceFromPref(Context context) {
        String path = PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_FONT_PATH, null);
        // A missing path, or one that is not a file, returns null before Typeface tries to load
        // it.
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        try {
            return Typeface.createFromFile(path);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public static int getTypefaceStyleFromPref(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(KEY_FONT_STYLE, Typeface.NORMAL);
    }
}
