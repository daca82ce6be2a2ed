/*
 * Refreshes an AirplaneSwitch's icon when an airplane-mode broadcast arrives, reading the state
 * again through the owner's getPosition and ignoring the intent's contents.
 */
package com.model.creative.switchwidget.toggles;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class AirplaneModeReceiver extends BroadcastReceiver {
    final AirplaneSwitch owner;

    /**
     * Constructor.
     * @param airPlane AirplaneSwitch.
     */
    AirplaneModeReceiver(AirplaneSwitch airPlane) {
        owner = airPlane;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The from index is just the other of the two states; only the to index picks the icon in
        // onItemMoved, and values other than 0 and 1 are ignored.
        switch (owner.getPosition()) {
            case 1:
                owner.onItemMoved(0, 1);
                break;
            case 0:
                owner.onItemMoved(1, 0);
                break;
            default:
                break;
        }
    }

}
