/*
 * Hides the circle when run, and skips the call when its hidden flag is already set.
 */
package com.model.creative.widget;

final class ClearViewIconHideRunnable implements Runnable {

    final ClearViewIconCircle circle;

    ClearViewIconHideRunnable(ClearViewIconCircle circle) {
        this.circle = circle;
    }

    @Override
    public final void run() {
        if (!circle.hidden) {
            circle.hide();
        }
    }
}
