/*
 * Runs the background callback stored in the page data on the worker thread, then its post-execute
 * callback on the main thread. Only params[0] is used, and the same object carries the results
 * from the first callback to the second.
 */
package com.model.creative.launcher;

import android.os.AsyncTask;

/**
 * Makes one page's widget previews off the main thread and hands them back on it.
 */
final class AppsCustomizeAsyncTask extends AsyncTask<AsyncTaskPageData, Void, AsyncTaskPageData> {
    /**
     * The page this task was made for, visible to the callbacks through the task they receive.
     */
    final int page;

    AppsCustomizeAsyncTask(int page) {
        this.page = page;
    }

    @Override
    protected AsyncTaskPageData doInBackground(AsyncTaskPageData... params) {
        params[0].doInBackgroundCallback.run(this, params[0]);
        return params[0];
    }

    @Override
    protected void onPostExecute(AsyncTaskPageData data) {
        data.postExecuteCallback.run(this, data);
    }
}
