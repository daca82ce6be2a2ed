/*
 * Exposes airplane mode as a two-state toggle whose state lives in a system setting rather than in
 * a field. getPosition parses that setting, and toggle flips it through setPosition, which writes
 * the setting and then broadcasts the change. bind shows the matching icon and registers an
 * AirplaneModeReceiver, so later broadcasts repaint the icon through onItemMoved. bind must run
 * before any onItemMoved call because icon is set only there, and release unregisters the receiver
 * that bind registered.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

public final class AirplaneSwitch extends SwitchAction {
    private final int stateOn = 1;
    private final int stateOff = 0;
    private BroadcastReceiver receiver = new AirplaneModeReceiver(this);
    /**
     * Indexed by position: 0 is off and 1 is on.
     */
    private int[] iconIds = {R.drawable.switch_air_off, R.drawable.switch_air_on};
    private ImageView icon;

    /**
     * Constructor.
     * @param act Activity.
     */
    public AirplaneSwitch(Activity act) {
        super(act);
        title = act.getResources().getString(R.string.switch_airplaneswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        super.setPosition(pos);
        // The setting is written before the broadcast, so a receiver that re-reads getPosition
        // sees the new value.
        android.provider.Settings.System.putInt(getContext().getContentResolver(),
                android.provider.Settings.Global.AIRPLANE_MODE_ON, pos);

        Intent airplane = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // The state extra is true only for position 1.
        airplane.putExtra("state", pos == 1);
        try {
            getContext().sendBroadcast(airplane);
        } catch (Exception e) {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS).setFlags(
                    Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
        }
    }

    @Override
    public final void onItemMoved(int from, int to) {
        // icon is null until bind runs, and a to outside 0..1 would index past iconIds.
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        int state = getPosition();
        icon.setImageResource(iconIds[state]);

        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
        // Each bind registers the receiver again, and release unregisters it.
        getContext().registerReceiver(receiver, iFilter);
    }

    @Override
    public final void toggle() {
        switch (getPosition()) {
            case stateOn:
                setPosition(0);
                break;
            case stateOff:
                setPosition(1);
                break;
            default:
                break;
        }
    }

    @Override
    public final int getPosition() {
        ContentResolver  cr = getContext().getContentResolver();
        String airplaneMode = android.provider.Settings.System.getString(
                cr, android.provider.Settings.Global.AIRPLANE_MODE_ON);
        try {
            // A null or non-numeric value falls to the catch and counts as off.
            return Integer.parseInt(airplaneMode);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public final void release() {
        getContext().unregisterReceiver(receiver);
    }

}
