/*
 * Background step of a page task: waits sleepMs, loads the widget previews into the page data, and
 * releases that data when the task was cancelled.
 */
package com.model.creative.launcher;

final class PreparePageCallback implements AsyncTaskCallback {

    private final EditModePagedView owner;
    private final int sleepMs;

    PreparePageCallback(EditModePagedView owner, int sleepMs) {
        this.owner = owner;
        this.sleepMs = sleepMs;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        try {
            try {
                // Delay the load by the requested time.
                Thread.sleep(this.sleepMs);
            } catch (Exception e) {}
            EditModePagedView.loadWidgetPreviews(owner, task, data);
        } finally {
            // Placed in finally so a cancelled task's data is cleaned up even when loading throws.
            if (task.isCancelled()) {
                data.cleanup(true);
            }
        }
    }
}
