/*
 * Sets a GpsSwitch's icon to the drawable for one state; GpsSwitch.onItemMoved posts it to the
 * main looper.
 */
package com.model.creative.switchwidget.toggles;

final class LocationIconUpdater implements Runnable {
    final GpsSwitch owner;
    final int state;

    /**
     * Constructor.
     * @param owner GpsSwitch.
     * @param state state.
     */
    LocationIconUpdater(GpsSwitch owner, int state) {
        this.owner = owner;
        this.state = state;
    }

    @Override
    public final void run() {
        // state must be 0 or 1 to index iconIds.
        owner.icon.setImageResource(owner.iconIds[state]);
    }

}
