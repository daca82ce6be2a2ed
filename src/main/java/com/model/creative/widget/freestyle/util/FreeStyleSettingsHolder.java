/*
 * Keeps one reusable runnable per shape view, so repeated requests share it.
 */
package com.model.creative.widget.freestyle.util;

/**
 * Defers a rebuild of a shape view's slots to the next message of the UI thread.
 */
final class FreeStyleSettingsHolder {

    private final ShapeView shapeView;
    private final Runnable refreshRunnable = new RefreshRunnable(this);

    FreeStyleSettingsHolder(ShapeView shapeView) {
        this.shapeView = shapeView;
    }

    void post() {
        // Removing any pending run first collapses several posts before the next message into one
        // refresh.
        shapeView.removeCallbacks(refreshRunnable);
        shapeView.post(refreshRunnable);
    }

    private void refresh() {
        shapeView.refresh();
    }

    static void refreshShape(FreeStyleSettingsHolder holder) {
        holder.refresh();
    }
}
