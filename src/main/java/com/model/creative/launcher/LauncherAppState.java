/*
 * Holds one process-wide LauncherAppState, made lazily from the application context, which must be
 * set first. Its constructor makes the IconCache and hands it to the LauncherModel. It then
 * registers the model for package broadcasts, so the model follows installs and removals from the
 * start. The LauncherProvider is kept in a static that the provider fills itself;
 * getLauncherProvider can force the provider to be created. onTerminate undoes the registration,
 * stops loading and clears both statics, so the next getInstance builds fresh state.
 */
package com.model.creative.launcher;

import android.content.ContentProviderClient;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The launcher's process-wide state, created once from the application context.
 */
public class LauncherAppState {
    private static Context sContext;
    private static LauncherAppState INSTANCE;
    private static LauncherProvider sLauncherProvider;

    private final Context mContext;
    private final IconCache mIconCache;
    private final LauncherModel mModel;
    private DynamicGrid mDynamicGrid;

    public static void setApplicationContext(Context context) {
        // The static keeps the application context rather than the caller's, so it never pins an
        // activity.
        sContext = context.getApplicationContext();
    }

    public static LauncherAppState getInstance() {
        // The first call builds the instance; later calls return the same one until onTerminate
        // clears it.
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
        mIconCache = new IconCache(context);
        mModel = new LauncherModel(context, mIconCache);

        // The model hears of apps installed, removed and changed.
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry the package as a "package:" URI, so a filter without this
        // scheme would match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(mModel, filter);
    }

    public static LauncherProvider getLauncherProvider() {
        if (sLauncherProvider == null && sContext != null) {
            // A host that makes providers on first use makes it here; its onCreate registers it.
            ContentProviderClient client = sContext.getContentResolver()
                    .acquireContentProviderClient(LauncherSettings.AUTHORITY);
            // Acquiring the client is only done so the provider gets created. The client is closed
            // at once, and it is null when no provider answers the authority.
            if (client != null) {
                client.close();
            }
        }
        // This is still null when no application context is set or the provider has not registered
        // itself.
        return sLauncherProvider;
    }

    static void setLauncherProvider(LauncherProvider provider) {
        sLauncherProvider = provider;
    }

    /** Binds the model to the launcher, which gets what the model loads from now on. */
    LauncherModel setLauncher(Launcher launcher) {
        mModel.initialize(launcher);
        return mModel;
    }

    public LauncherModel getModel() {
        return mModel;
    }

    public IconCache getIconCache() {
        return mIconCache;
    }

    /**
     * Made the first time it is asked for, once the start-up has written the grid's defaults.
     */
    public synchronized DynamicGrid getDynamicGrid() {
        if (mDynamicGrid == null) {
            // The method is synchronized so that one grid is made even when the worker and main
            // threads ask at the same time.
            mDynamicGrid = new DynamicGrid(mContext);
        }
        return mDynamicGrid;
    }

    /** The application is ending: the state and the provider it knew go with it. */
    public void onTerminate() {
        // The receiver is unregistered before the loader stops, so no new package work is queued
        // during teardown.
        mContext.unregisterReceiver(mModel);
        mModel.stopLoader();
        // The provider static is cleared too, so the next getLauncherProvider acquires it again.
        INSTANCE = null;
        sLauncherProvider = null;
    }
}
