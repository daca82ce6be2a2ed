/*
 * Runs one step of a page's preview work with its task and data.
 */
package com.model.creative.launcher;

/**
 * A step of a page's preview task: the background work or the step after it.
 */
interface AsyncTaskCallback {
    void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data);
}
