/*
 * Builds the blurred wallpaper with WallpaperUtils on the calling thread. Any Exception is caught
 * and sent to Umeng as an error made of a fixed prefix and the stack trace, so none escapes run.
 */
package com.model.creative.launcher;

import android.util.Log;

import com.launcher.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class Launcher$3 implements Runnable {
    final Launcher launcher;

    Launcher$3(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception e) {
            MobclickAgent.reportError(LauncherApplication.getContext(), "xyz_" + Log.getStackTraceString(e));
        }
    }
}
