/*
 * Mirrors the WifiManager enabled flag: getPosition reads it live, and setPosition asks
 * WifiManager to switch and then redraws. A receiver for WIFI_STATE_CHANGED_ACTION, registered in
 * bind, redraws on every state change, intermediate states included. bind must run before any
 * redraw, and release undoes its registration.
 */
package com.model.creative.switchwidget.toggles;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.widget.ImageView;

import com.model.creative.launcher.R;
import com.model.creative.switchwidget.SwitchAction;

/**
 * Wi-Fi tile. Position 1 means Wi-Fi is enabled. Where the system refuses to switch Wi-Fi for an
 * app, a tap opens the Wi-Fi settings screen instead.
 */
public final class WifiSwitch extends SwitchAction {
    /**
     * Index 0 is off and 1 is on.
     */
    private int[] iconIds = {R.drawable.switch_wifi_off, R.drawable.switch_wifi_on};
    private final WifiManager wifiManager;
    private ImageView icon;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            onItemMoved(0, getPosition());
        }
    };

    public WifiSwitch(Activity act) {
        super(act);
        // Taken from the application context rather than from the activity.
        wifiManager = (WifiManager) act.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        title = act.getResources().getString(R.string.switch_wifiswitch);
    }

    @Override
    public final String getTitle() {
        return title;
    }

    @Override
    public final void setPosition(int pos) {
        // A false return skips the redraw and the super call, so the tile keeps its old state.
        if (!wifiManager.setWifiEnabled(pos == 1)) {
            getContext().startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        // Wi-Fi changes state asynchronously, so this may still read the old state; the receiver
        // redraws once the change lands.
        onItemMoved(0, getPosition());
        super.setPosition(pos);
    }

    @Override
    public final void onItemMoved(int from, int to) {
        icon.setImageResource(iconIds[to]);
        super.onItemMoved(from, to);
    }

    @Override
    public final void bind(ImageView im) {
        icon = im;
        im.setImageResource(iconIds[getPosition()]);
        getContext().registerReceiver(receiver, new IntentFilter(WifiManager.WIFI_STATE_CHANGED_ACTION));
    }

    @Override
    public final void toggle() {
        setPosition(getPosition() == 1 ? 0 : 1);
    }

    @Override
    public final int getPosition() {
        // isWifiEnabled is true only in the enabled state, so enabling and disabling both read as
        // 0.
        return wifiManager.isWifiEnabled() ? 1 : 0;
    }

    @Override
    public final void release() {
        getContext().unregisterReceiver(receiver);
    }
}
