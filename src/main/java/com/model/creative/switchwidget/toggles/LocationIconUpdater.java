package com.model.creative.switchwidget.toggles;

/**
 * Sets the GPS icon on the main thread. state must be 0 or 1, and bind must already have set icon.
 */
final class LocationIconUpdater implements Runnable {
    final GpsSwitch owner;
    final int state;

    /**
     * Constructor.
     * @param context GpsSwitch.
     * @param i state.
     */
    LocationIconUpdater(GpsSwitch context, int i) {
        this.owner = context;
        this.state = i;
    }

    @Override
    public final void run() {
        owner.icon.setImageResource(owner.iconIds[state]);
    }

}
