/*
 * Repaints a BluetoothSwitch's icon on each adapter state-change broadcast, using the adapter's
 * enabled flag read through getPosition.
 */
package com.model.creative.switchwidget.toggles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class BluetoothReceiver extends BroadcastReceiver {
    final BluetoothSwitch owner;

    /**
     * Constructor.
     * @param bluetooth BluetoothSwitch.
     */
    BluetoothReceiver(BluetoothSwitch bluetooth) {
        owner = bluetooth;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // Any value but 1 shows the off icon, including the off that is reported when there is no
        // adapter.
        int state = owner.getPosition();
        if (state == 1) {
            owner.onItemMoved(0, 1);
        } else {
            owner.onItemMoved(1, 0);
        }
    }

}
