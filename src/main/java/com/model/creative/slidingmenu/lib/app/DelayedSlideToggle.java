/*
 * A Runnable that applies a menu change to the helper's sliding menu when run. The open and
 * animated flags are fixed when the object is built, so the chosen change can be handed off and
 * carried out at a later point.
 */
package com.model.creative.slidingmenu.lib.app;

final class DelayedSlideToggle implements Runnable {
    final boolean animated;
    final boolean open;
    final SlidingActivityHelper helper;

    DelayedSlideToggle(SlidingActivityHelper helper, boolean open, boolean animated){
        this.helper = helper;
        this.open = open;
        this.animated = animated;
    }

    public final void run() {
        if (this.open) {
            if (this.animated) {
                this.helper.slidingMenu.showMenu();
            } else {
                this.helper.slidingMenu.showMenu(false);
            }
        } else if (!this.open) {
            // Closing ignores the animated flag and always calls showContent(false).
            this.helper.slidingMenu.showContent(false);
        }
    }
}
