package com.model.creative.widget.freestyle.util;

/**
 * Runnable that calls FreeStyleSettingsHolder.refreshShape with the holder passed in, and keeps a
 * strong reference to that holder.
 */
final class RefreshRunnable implements Runnable {

    final FreeStyleSettingsHolder mOwner;
    
    RefreshRunnable(FreeStyleSettingsHolder owner) {
        this.mOwner = owner;}
    
    public void run() {
        FreeStyleSettingsHolder.refreshShape(mOwner);
    }
}
