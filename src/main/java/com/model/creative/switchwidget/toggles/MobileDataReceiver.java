/*
 * On each connectivity broadcast, reads again through the DataSwitch whether mobile data is
 * connected, and repaints its icon.
 */
package com.model.creative.switchwidget.toggles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class MobileDataReceiver extends BroadcastReceiver {
    final DataSwitch owner;

    /**
     * Constructor.
     * @param switcher DataSwitch.
     */
    MobileDataReceiver(DataSwitch switcher) {
        owner = switcher;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        final int state = owner.getPosition();
        // from is always 0, and onItemMoved uses only the to index to pick the icon.
        owner.onItemMoved(0, state);
    }
}
