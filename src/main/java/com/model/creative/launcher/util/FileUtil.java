package com.model.creative.launcher.util;

import com.model.creative.launcher.LauncherApplication;

public final class FileUtil {
    /** Where the backups go, one folder each. */
    public static String getBaseBackupPath() {
        return LauncherApplication.getContext().getExternalFilesDir(null) + "/backup";
    }
}
