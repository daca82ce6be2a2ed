/*
 * Shows whether the GPS location provider is enabled and sends the user to the system location
 * settings to change it; setPosition only records the position. bind shows the current state and
 * registers a LocationObserver on the allowed-providers setting. On each change the observer reads
 * getPosition again and calls onItemMoved, which posts a LocationIconUpdater to the main looper so
 * the icon is set on the main thread. release unregisters the observer.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.os.Handler;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

public final class GpsSwitch extends SwitchAction {
    private final int stateOn = 1;
    private final int stateOff = 0;
    /**
     * Package-visible so LocationIconUpdater can read them; 0 is off and 1 is on.
     */
    int[] iconIds = {R.drawable.switch_gps_off, R.drawable.switch_gps_on};
    ImageView icon;
    private ContentObserver observer = new LocationObserver(this);
    private LocationManager locationManager;

    /**
     * Constructor.
     * @param act Activity.
     */
    public GpsSwitch(Activity act) {
        super(act);
        locationManager = (LocationManager) act.getSystemService(Context.LOCATION_SERVICE);
        title = act.getResources().getString(R.string.switch_gpsswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // The observer is built with no Handler, so onChange may run off the main thread, and
        // posting to the main looper keeps the view update there.
        Handler hand = new Handler(getContext().getMainLooper());
        hand.post(new LocationIconUpdater(this, to));
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        int state = getPosition();
        im.setImageResource(iconIds[state]);

        // Passing false watches only this exact URI, not its descendants.
        getContext().getContentResolver().registerContentObserver(
                android.provider.Settings.Secure.getUriFor(
                        android.provider.Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, observer);
    }

    @Override
    public final void toggle() {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // NEW_TASK lets the settings screen start even from a context that is not an Activity.
        getContext().startActivity(intent);
    }

    @Override
    public final int getPosition() {
        // Reads the provider directly, so the icon follows the system state whatever setPosition
        // recorded.
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? stateOn : stateOff;
    }

    @Override
    public final void release() {
        if (observer != null) {
            getContext().getContentResolver().unregisterContentObserver(observer);
        }
    }

}
