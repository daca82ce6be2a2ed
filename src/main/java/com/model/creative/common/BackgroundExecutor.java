/*
 * Runs every job handed to execute on one shared worker thread, so a slow job delays all the jobs
 * queued after it.
 */
package com.model.creative.common;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One background thread shared by the app's short jobs, run one after another in the order given.
 */
public final class BackgroundExecutor {
    /**
     * Made when the class loads and never shut down here, so the worker thread lasts as long as
     * the process.
     */
    private static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
