/*
 * When a page's preview task finishes, removes the task from the owner's running tasks and renders
 * its data unless the task was cancelled.
 */
package com.model.creative.launcher;

final class PageLoadedCallback implements AsyncTaskCallback {

    private final EditModePagedView owner;

    PageLoadedCallback(EditModePagedView owner) {
        this.owner = owner;
    }

    @Override
    public final void run(AppsCustomizeAsyncTask task, AsyncTaskPageData data) {
        // Removed before the cancel check, so cancelled tasks leave the list too.
        owner.mRunningTasks.remove(task);
        if (task.isCancelled()) {
            return;
        }
        EditModePagedView.renderPageData(owner, data);
    }
}
