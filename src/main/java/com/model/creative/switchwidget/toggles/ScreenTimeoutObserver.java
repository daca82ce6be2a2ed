/*
 * Repaints a ScreenTimeoutSwitch's icon whenever the screen-off timeout setting changes, reading
 * the new step through getPosition.
 */
package com.model.creative.switchwidget.toggles;

import android.database.ContentObserver;
import android.os.Handler;

final class ScreenTimeoutObserver extends ContentObserver {
    final ScreenTimeoutSwitch owner;

    /**
     * Constructor.
     * @param handler Handler.
     * @param timeout ScreenTimeoutSwitch.
     */
    ScreenTimeoutObserver(ScreenTimeoutSwitch timeout, Handler handler) {
        super(handler);
        this.owner = timeout;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);

        int state = owner.getPosition();
        // icon is null until bind runs, and getPosition returns only 0 to 5, all valid indices
        // into iconIds.
        if (owner.icon != null) {
            owner.icon.setImageResource(owner.iconIds[state]);
        }
    }

}
