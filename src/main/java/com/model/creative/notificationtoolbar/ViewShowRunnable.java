/*
 * Prepares the center view to be shown: it moves the view up by its full height so it starts off
 * the top, then posts the wallpaper background load and a NoOpRunnable.
 */
package com.model.creative.notificationtoolbar;

final class ViewShowRunnable implements Runnable {

    // Enclosing class
    private final NotificationCenterView centerView;

    ViewShowRunnable(NotificationCenterView centerView) {
        this.centerView = centerView;
    }

    @Override
    public void run() {
        // Uses the measured height, so this has to run after layout. At height 0 the view does not
        // move.
        centerView.setTranslationY(-centerView.getHeight());
        centerView.post(new WallpaperBackgroundLoader(centerView));
        centerView.post(new NoOpRunnable(centerView));
    }
}
