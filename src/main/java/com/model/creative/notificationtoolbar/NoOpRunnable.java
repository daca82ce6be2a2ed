/*
 * A Runnable with an empty run body; ViewShowRunnable posts it after the wallpaper loader.
 */
package com.model.creative.notificationtoolbar;

final class NoOpRunnable implements Runnable {

    // Enclosing class
    private final NotificationCenterView centerView;

    NoOpRunnable(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void run() {
    }

}
