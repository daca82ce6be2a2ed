package com.model.creative.launcher;

import android.content.Context;

/**
 * The launcher's process-wide state, created once from the application context.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState INSTANCE;

    private final Context mContext;

    public static void setApplicationContext(Context context) {
        sContext = context.getApplicationContext();
    }

    public static LauncherAppState getInstance() {
        if (INSTANCE == null) {
            if (sContext == null) {
                throw new IllegalStateException("LauncherAppState inited before app context set");
            }
            INSTANCE = new LauncherAppState(sContext);
        }
        return INSTANCE;
    }

    private LauncherAppState(Context context) {
        mContext = context;
    }

    public void onTerminate() {
    }
}
