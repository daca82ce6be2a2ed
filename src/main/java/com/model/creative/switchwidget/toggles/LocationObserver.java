/*
 * Watches the location-providers setting for a GpsSwitch and passes each change on as a move to
 * the current GPS state.
 */
package com.model.creative.switchwidget.toggles;

import android.database.ContentObserver;

final class LocationObserver extends ContentObserver {
    final GpsSwitch owner;

    /**
     * Constructor.
     * @param toggle GpsSwitch.
     */
    LocationObserver(GpsSwitch toggle) {
        super(null);
        this.owner = toggle;
    }

    @Override
    public final void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int state = owner.getPosition();
        // The from index is fixed at 0; only the current state reaches the icon.
        owner.onItemMoved(0, state);
    }

}
