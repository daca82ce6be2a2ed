/*
 * Reads owner.shown when it runs rather than when it is made, so a sidebar hidden during the delay
 * does not take focus.
 */
package com.model.creative.sidebar.ui;

/** Half a second after the sidebar came in: takes focus again if it is still shown, so Back reaches it. */
final class DelayedShowTask implements Runnable {
    final SidebarWindow owner;

    DelayedShowTask(SidebarWindow window) {
        owner = window;
    }

    @Override
    public void run() {
        if (owner.shown) {
            owner.container.requestFocus();
        }
    }
}
