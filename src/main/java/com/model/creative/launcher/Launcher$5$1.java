/*
 * Runnable that calls WallpaperUtils.buildWallpaperBlur with the application context. Any
 * Exception is caught and its stack trace is sent to MobclickAgent with a fixed prefix, so run
 * never throws it.
 */
package com.model.creative.launcher;

import android.util.Log;

import com.launcher.theme.store.util.WallpaperUtils;
import com.umeng.analytics.MobclickAgent;

final class Launcher$5$1 implements Runnable {
    final Launcher$5 parent;

    Launcher$5$1(Launcher$5 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        try {
            WallpaperUtils.buildWallpaperBlur(LauncherApplication.getContext());
        } catch (Exception e) {
            MobclickAgent.reportError(LauncherApplication.getContext(), "jdoe_" + Log.getStackTraceString(e));
        }
    }
}
