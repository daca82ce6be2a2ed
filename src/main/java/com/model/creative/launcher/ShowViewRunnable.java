/*
 * When run, makes the given view visible and then runs the completion task. Either one may be null
 * and is then skipped, so the view is always shown before the task starts.
 */
package com.model.creative.launcher;

import android.view.View;

final class ShowViewRunnable implements Runnable {
    final Workspace workspace;
    final View finalView;
    final Runnable onCompleteRunnable;


    ShowViewRunnable(Workspace workspace, View view, Runnable runnable) {
        this.workspace = workspace;
        this.finalView = view;
        this.onCompleteRunnable = runnable;
    }


    @Override
    public final void run() {
        if (finalView != null) {
            finalView.setVisibility(View.VISIBLE);
        }
        if (onCompleteRunnable != null) {
            onCompleteRunnable.run();
        }
    }
}
