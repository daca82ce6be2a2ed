/*
 * Gives the folders that the backups and the theme store use. THEME_FILE_PATH is computed once,
 * when the class loads, from the external storage root. getBaseBackupPath asks the application
 * context on every call.
 */
package com.model.creative.launcher.util;

import android.os.Environment;

import com.model.creative.launcher.LauncherApplication;

import java.io.File;

public final class FileUtil {
    /** Where the backups go, one folder each. */
    public static String getBaseBackupPath() {
        return LauncherApplication.getContext().getExternalFilesDir(null) + "/backup";
    }

    /** Where the theme store keeps what it downloads: its configs, theme previews and wallpapers. */
    public static String THEME_FILE_PATH = Environment.getExternalStorageDirectory().getPath()
            + "/.creative_launcher/theme/";

    public static boolean isExistsFile(String path) {
        return new File(path).exists();
    }
}
