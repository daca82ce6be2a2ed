/*
 * Repaints a BrightnessSwitch's icon when the brightness value or the brightness mode setting
 * changes, with callbacks delivered on the handler it is given.
 */
package com.model.creative.switchwidget.toggles;

import android.database.ContentObserver;
import android.os.Handler;

final class BrightnessObserver extends ContentObserver {
    final BrightnessSwitch owner;

    /**
     * Constructor.
     * @param handle Handler.
     * @param brightness BrightnessSwitch.
     */
    BrightnessObserver(BrightnessSwitch brightness, Handler handle) {
        super(handle);
        owner = brightness;
    }

    @Override
    public final void onChange(boolean selfChange) {
        // The from index assumes the previous step in the low, middle, high, auto cycle; for
        // example, a reading of 2 reports a move from 1 to 2. Only to picks the icon.
        switch (owner.getPosition()) {
            case 1:
                owner.onItemMoved(0, 1);
                break;
            case 2:
                owner.onItemMoved(1, 2);
                break;
            case 3:
                owner.onItemMoved(2, 3);
                break;
            case 0:
                owner.onItemMoved(3, 0);
                break;
            default:
                break;
        }
    }

}
